/*
 * Tests the AppUtils helpers against Robolectric's default system services. Each check reads a
 * default, then changes the shadowed service and reads the value again.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.google.android.gms.maps.model.LatLng;
import com.jalrarex.carfinder.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppUtilsTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noAddressWhenTheGeocoderFindsNone() {
        // No Geocoder shadow is configured here, so the lookup finds nothing and getAddress
        // returns null.
        assertNull(AppUtils.getAddress(context, new LatLng(25.03, 121.56)));
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenConnected() {
        assertTrue(AppUtils.isNetworkAvailable(context));
        // With no active network info, isNetworkAvailable must return false.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(context));
    }

    @Test
    public void gpsFollowsTheGpsProvider() {
        assertTrue(AppUtils.isGpsEnabled(context));
        // Only the GPS provider is turned off, and that alone makes isGpsEnabled return false.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(AppUtils.isGpsEnabled(context));
    }
}
