/*
 * Presenter for the preview screen that hands its view to BasePresenter and adds nothing more.
 */
package com.jalrarex.carfinder.page.preview_photo;

import base.BasePresenter;

class PreviewPhotoPresenter extends BasePresenter {
    public PreviewPhotoPresenter(PreviewPhotoView pView) {
        super(pView);
    }

}
