/*
 * Presenter for the location picker; it only keeps its view and adds no behaviour.
 */
package com.jalrarex.carfinder.page.detect_location;

import base.BasePresenter;

class DetectLocationPresenter extends BasePresenter {

    private DetectLocationView view;

    DetectLocationPresenter(DetectLocationView view) {
        super(view);
        this.view = view;
    }
}
