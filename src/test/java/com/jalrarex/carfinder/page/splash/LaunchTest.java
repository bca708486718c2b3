/*
 * Robolectric tests for SplashActivity started with the package's launcher intent. When the update
 * check fails, the splash goes on to MainActivity. A reported update starts the update flow, and
 * its result then leads to MainActivity. This class does not extend AppTest: it runs on
 * RobolectricTestRunner directly and stops the global Koin context after each test, so no context
 * is left over for the next one.
 */
package com.jalrarex.carfinder.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.jalrarex.carfinder.page.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void stopKoin() {
        GlobalContextKt.stopKoin();
    }

    private static SplashActivity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs the main looper so the update check's callbacks and the move to MainActivity happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * The next started activity must be MainActivity, and the splash must be finishing.
     */
    private static void assertWentToMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherGoesOnToMainWhenTheUpdateCheckFails() {
        assertWentToMain(launch());
    }

    @Test
    public void anAvailableUpdateStartsTheFlowAndItsResultLeadsToMain() {
        SplashActivity splash = launch();
        // Discards the MainActivity start that launch() already caused, so the later check sees
        // only the start caused by the update result.
        shadowOf(splash).getNextStartedActivity();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(splash);
        // The fake reports an available update with version code 2, allowing a flexible update.
        updates.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        AppUpdateHandler handler = new AppUpdateHandler(updates, splash);
        // Feeds the fake's update info to the handler the same way a real check would, and the
        // idle below delivers it.
        updates.getAppUpdateInfo().addOnSuccessListener(handler::invoke);
        shadowOf(Looper.getMainLooper()).idle();
        // The visible confirmation dialog shows the handler started the update flow.
        assertTrue(updates.isConfirmationDialogVisible());

        // Even a cancelled result from the update flow sends the splash on to MainActivity.
        splash.onActivityResult(666, Activity.RESULT_CANCELED, null);
        assertWentToMain(splash);
    }
}
