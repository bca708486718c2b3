package com.jalrarex.carfinder.page.splash;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.jalrarex.carfinder.page.main.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import launch.SplashViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SplashActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    private final Lazy viewModel = LazyKt.lazy(new SplashViewModelInitializer(this, null, null));

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Lets the update callback continue to the main screen.
    public static final void continueToMain(SplashActivity activity) {
        // Static so AppUpdateHandler can reach the private proceedToMain.
        activity.proceedToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before the update check begins.
        getViewModel().initialize();
        checkForAppUpdate();
    }

    // Gets the view model for this activity.
    @Override
    protected SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    private void proceedToMain() {
        MainActivity.Companion.start(this);
        // Finishing here keeps Back from returning to the splash screen.
        finish();
    }


    /**
     * Handles the result of the app update request.
     * Whatever the result, the app continues to the MainActivity.
     *
     * @param pRequestCode The request code passed to startActivityForResult.
     * @param pResultCode  The result code returned by the previous activity.
     * @param pData        The data returned by the result of previous activity.
     */
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // The request code is not checked, so any result sent back here leads to the main screen.
        proceedToMain();
    }

    private void checkForAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        final Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        AppUpdateHandler appUpdateHandler = new AppUpdateHandler(appUpdateManager, this);

        // Both listeners lead onward: success goes to the handler, which moves on or starts the
        // update flow, and failure moves on at once.
        appUpdateInfoTask.addOnSuccessListener(pInfo -> appUpdateHandler.invoke(pInfo));
        appUpdateInfoTask.addOnFailureListener(pException -> {
            // Handle failure to retrieve update info
            SplashActivity.this.proceedToMain();
        });
    }
}
