package com.jalrarex.carfinder.page.detail_map_in_picture;

import base.BaseView;

/**
 * Marker interface; this screen needs nothing beyond BaseView.
 */
interface DetailMapInPictureView extends BaseView {

}
