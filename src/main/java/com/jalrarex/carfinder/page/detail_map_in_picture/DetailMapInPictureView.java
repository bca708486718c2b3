package com.jalrarex.carfinder.page.detail_map_in_picture;

import mvp.MvpView;

/**
 * Marker interface; this screen needs nothing beyond MvpView.
 */
interface DetailMapInPictureView extends MvpView {

}
