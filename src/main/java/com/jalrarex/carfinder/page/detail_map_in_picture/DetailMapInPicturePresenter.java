/*
 * Presenter for the map screen; it passes its view to BasePresenter and keeps its own reference to
 * it.
 */
package com.jalrarex.carfinder.page.detail_map_in_picture;

import base.BasePresenter;

class DetailMapInPicturePresenter extends BasePresenter {

  private DetailMapInPictureView view;

  public DetailMapInPicturePresenter(DetailMapInPictureView view) {
    super(view);
    this.view = view;
  }
}
