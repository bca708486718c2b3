package com.jalrarex.carfinder.page.detail_picture;

import android.text.TextUtils;

import base.BasePresenter;
import base.ParkingDataInteractor;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import logging.CrashLogger;

import model.ParkingData;

import util.AppUtils;

/**
 * Loads the address for the detail screen and deletes records.
 */
class DetailPresenter extends BasePresenter {

    private ParkingDataInteractor model;
    private DetailView view;

    DetailPresenter(DetailView view, ParkingDataInteractor model) {
        super(view);
        this.view = view;
        this.model = model;
    }

    /**
     * A null or empty address is dropped, which leaves the address row hidden.
     */
    private void showAddress(ParkingData data) {
        String address = AppUtils.getAddress(getContext(), data.getLocation());
        if (!TextUtils.isEmpty(address)) view.showAddress(address);
    }

    private static void logError(Throwable throwable) {
        CrashLogger.log(throwable);
    }

    /**
     * Skipped for records without a location and when offline. Lookup errors are only logged.
     */
    void loadAddress(ParkingData data) {
        if (data.getLocation() != null && AppUtils.isNetworkAvailable(getContext())) {
            Single.just(data)
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::showAddress, DetailPresenter::logError);
        }
    }

    void deleteRecord(ParkingData data) {
        model.delete(data);
    }
}
