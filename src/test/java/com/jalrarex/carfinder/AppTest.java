package com.jalrarex.carfinder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: each test gets a new Application, which starts Koin again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void stopKoin() {
        GlobalContextKt.stopKoin();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
