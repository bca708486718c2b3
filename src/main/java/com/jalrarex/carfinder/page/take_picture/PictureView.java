/*
 * Callbacks the presenter uses to show saving progress and redraw the pictures.
 */
package com.jalrarex.carfinder.page.take_picture;

import base.BaseView;

interface PictureView extends BaseView {
    void showLoading();

    void hideLoading();

    void refreshPictures();
}
