/*
 * Writes error messages and exceptions to the system log under a single tag.
 */
package logging;

import android.util.Log;

/**
 * Writes errors to the system log.
 */
public final class CrashLogger {
    private static final String TAG = "CarFinder";

    private CrashLogger() {
    }

    public static void logMessage(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.e.
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
