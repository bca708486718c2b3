/*
 * Lets the presenter ask the screen to show a Play services error.
 */
package com.jalrarex.carfinder.page.detail_map_only;

import base.BaseView;

interface DetailMapOnlyView extends BaseView {

  void showPlayServicesError(int resultCode);
}
