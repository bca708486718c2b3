/*
 * View contract for the photo preview screen, declaring nothing beyond BaseView.
 */
package com.jalrarex.carfinder.page.preview_photo;

import base.BaseView;

interface PreviewPhotoView extends BaseView {
}
