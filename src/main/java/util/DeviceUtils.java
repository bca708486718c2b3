/*
 * Answers whether the device reports any camera at all, by asking the package manager for the
 * matching system feature.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
