/*
 * View contract for the location picker; it declares nothing beyond BaseView.
 */
package com.jalrarex.carfinder.page.detect_location;

import base.BaseView;

interface DetectLocationView extends BaseView {
}
