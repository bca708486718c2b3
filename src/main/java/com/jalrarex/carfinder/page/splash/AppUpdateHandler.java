package com.jalrarex.carfinder.page.splash;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Holds the activity so that either outcome can leave the splash screen through it.
 */
final class AppUpdateHandler extends Lambda implements Function1 {
    final AppUpdateManager appUpdateManager;
    final SplashActivity activity;

    AppUpdateHandler(AppUpdateManager appUpdateManager, SplashActivity splashActivity) {
        super(1);
        this.appUpdateManager = appUpdateManager;
        this.activity = splashActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be an AppUpdateInfo, or the cast throws.
        handleUpdateInfo((AppUpdateInfo) obj);
        return Unit.INSTANCE;
    }

    public final void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        // Check if an update is available and an immediate update is allowed
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(0)) {
            // Show the update UI
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        0,
                        activity,
                        666
                );
            } catch (IntentSender.SendIntentException e) {
                SplashActivity.continueToMain(activity);
            }
        } else {
            // No update available or update not allowed
            SplashActivity.continueToMain(activity);
        }
    }
}
