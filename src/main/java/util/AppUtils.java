/*
 * Device helpers: reverse geocoding, network and GPS checks, and a plain-text share. Each takes a
 * Context and keeps no state.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The lines of the first address the geocoder finds for the position, or null when it finds
     * none or fails.
     */
    @SuppressWarnings("deprecation")
    public static String getAddress(Context context, LatLng position) {
        try {
            // Asks for at most one result through the older blocking overload, which the
            // deprecation suppression covers.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(position.latitude, position.longitude, 1);
            if (addresses == null || addresses.isEmpty()) return null;
            Address address = addresses.get(0);
            StringBuilder lines = new StringBuilder();
            // The lines are joined with newlines: an index of 1 gives "line0\nline1", while -1,
            // meaning no lines, skips the loop and returns an empty string rather than null.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) lines.append('\n');
                lines.append(address.getAddressLine(i));
            }
            return lines.toString();
        } catch (IOException e) {
            // A geocoder I/O failure, such as having no network, is reported like finding no
            // address.
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone returns false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
