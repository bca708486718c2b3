package com.jalrarex.carfinder.page.detail_map_only;

import base.BasePresenter;
import base.ParkingDataInteractor;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import model.ParkingData;

class DetailMapOnlyPresenter extends BasePresenter {

  private DetailMapOnlyView view;

  private ParkingDataInteractor recordStore;

  public DetailMapOnlyPresenter(DetailMapOnlyView view, ParkingDataInteractor recordStore) {
    super(view);
    this.view = view;
    this.recordStore = recordStore;
  }

  /**
   * Reports only codes that are not SUCCESS and for which api.isUserResolvableError returns true; any other code gives
   * no feedback.
   */
  void checkPlayServices() {
    GoogleApiAvailability api = GoogleApiAvailability.getInstance();
    int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
    if (resultCode != ConnectionResult.SUCCESS) {
      if (api.isUserResolvableError(resultCode)) {
        view.showPlayServicesError(resultCode);
      }
    }
  }

  /**
   * Deletes through the ParkingDataInteractor the activity built on its own AppContext.
   */
  void deleteRecord(ParkingData record){
    recordStore.delete(record);
  }
}
