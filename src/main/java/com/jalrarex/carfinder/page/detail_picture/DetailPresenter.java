/*
 * Runs the detail screen's logic: a background address lookup for the record's location and
 * deletion through the interactor. loadAddress calls AppUtils.getAddress on the io scheduler and
 * delivers on the main thread; empty addresses are dropped and errors only logged. Each lookup
 * joins a CompositeDisposable that release() clears, which the activity calls from onDestroy.
 */
package com.jalrarex.carfinder.page.detail_picture;

import android.text.TextUtils;

import base.BasePresenter;
import base.ParkingDataInteractor;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import logging.CrashLogger;

import model.ParkingData;

import util.AppUtils;

class DetailPresenter extends BasePresenter {

    private ParkingDataInteractor model;
    private DetailView view;
    private final CompositeDisposable lookups = new CompositeDisposable();

    DetailPresenter(DetailView view, ParkingDataInteractor model) {
        super(view);
        this.view = view;
        this.model = model;
    }

    private void showAddress(String address) {
        if (!TextUtils.isEmpty(address)) view.showAddress(address);
    }

    private static void logError(Throwable throwable) {
        CrashLogger.log(throwable);
    }

    void loadAddress(ParkingData data) {
        // No location or no network means no lookup, and the address stays hidden.
        if (data.getLocation() != null && AppUtils.isNetworkAvailable(getContext())) {
            // A null result from the callable makes the Maybe complete empty, so showAddress is
            // not called.
            lookups.add(Maybe.fromCallable(() -> AppUtils.getAddress(getContext(), data.getLocation()))
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(this::showAddress, DetailPresenter::logError));
        }
    }

    void release() {
        // clear() disposes the pending lookups but leaves the container usable for later adds.
        lookups.clear();
    }

    void deleteRecord(ParkingData data) {
        model.delete(data);
    }
}
