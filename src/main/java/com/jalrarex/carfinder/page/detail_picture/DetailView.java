/*
 * Callback the detail presenter uses to show a resolved address.
 */
package com.jalrarex.carfinder.page.detail_picture;

import base.BaseView;

interface DetailView extends BaseView {

    void showAddress(String address);
}
