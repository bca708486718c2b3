package com.jalrarex.carfinder.page.detail_map_only;

import a5.e_2;

import com.google.android.gms.common.ConnectionResult;

import model.RecordDisplayModel;

import mvp.MvpPresenter;
import mvp.RecordRepository;

class DetailMapOnlyPresenter extends MvpPresenter {

  private DetailMapOnlyView view;

  private RecordRepository recordStore;

  public DetailMapOnlyPresenter(DetailMapOnlyView view, RecordRepository recordStore) {
    super(view);
    this.view = view;
    this.recordStore = recordStore;
  }

  /**
   * Reports only codes that are not SUCCESS and for which api.j returns true; any other code gives
   * no feedback.
   */
  void checkPlayServices() {
    e_2 api = e_2.n();
    int resultCode = e_2.n().g(getContext());
    if (resultCode != ConnectionResult.SUCCESS) {
      if (api.j(resultCode)) {
        view.showPlayServicesError(resultCode);
      }
    }
  }

  /**
   * Deletes through the repository the activity built on its own LocalStorage.
   */
  void deleteRecord(RecordDisplayModel record){
    recordStore.deleteRecord(record);
  }
}
