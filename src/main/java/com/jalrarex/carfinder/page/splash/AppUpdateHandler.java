package com.jalrarex.carfinder.page.splash;

import c7.a_2;
import c7.b_2;

import hb.l_2;

import ib.n_2;

import wa.u_2;

/**
 * Holds the activity so that either outcome can leave the splash screen through it.
 */
final class AppUpdateHandler extends n_2 implements l_2 {
    final b_2 appUpdateManager;
    final SplashActivity activity;

    AppUpdateHandler(b_2 appUpdateManager, SplashActivity splashActivity) {
        super(1);
        this.appUpdateManager = appUpdateManager;
        this.activity = splashActivity;
    }

    @Override
    public Object i(Object obj) {
        // The argument must be an a_2, or the cast throws.
        handleUpdateInfo((a_2) obj);
        return u_2.a;
    }

    public final void handleUpdateInfo(a_2 appUpdateInfo) {
        // Check if an update is available and an immediate update is allowed
        if (appUpdateInfo.c() == 2 && appUpdateInfo.a(0)) {
            // Show the update UI
            appUpdateManager.b(
                    appUpdateInfo,
                    0,
                    activity,
                    666
            );
        } else {
            // No update available or update not allowed
            SplashActivity.continueToMain(activity);
        }
    }
}
