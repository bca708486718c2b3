package com.jalrarex.carfinder.util;

import glide.BaseGlideModule;

/**
 * Empty subclass; all behaviour comes from BaseGlideModule.
 */
public class MyGlideApp extends BaseGlideModule {

}
