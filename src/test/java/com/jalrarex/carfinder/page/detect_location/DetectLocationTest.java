/*
 * Robolectric tests for DetectLocationActivity's map. open() grants coarse location, builds the
 * activity, takes the GoogleMap from the map fragment through getMapAsync, and calls idle(). The
 * tests then click, drag and tap markers through the map, and read the chosen position with
 * getSelectedLocation() and the hint text under gpsRemind.
 */
package com.jalrarex.carfinder.page.detect_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetectLocationTest extends AppTest {
    private DetectLocationActivity activity;
    /**
     * Holds the map in a one-element array, because the getMapAsync lambda cannot assign a local
     * or field variable directly.
     */
    private final GoogleMap[] map = new GoogleMap[1];

    private void open() {
        // Grants the permission before the activity is built, so it starts with location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(DetectLocationActivity.class).setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
    }

    private String hint() {
        return ((TextView) activity.findViewById(R.id.gpsRemind)).getText().toString();
    }

    @Test
    public void oneDraggableMarkerIsPlacedAndRemovedAfterConfirming() {
        open();
        map[0].performMapClick(new LatLng(1, 2));
        // A second map click does not add a marker: only one marker remains, at whichever place
        // the activity keeps.
        map[0].performMapClick(new LatLng(3, 4));
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertTrue(marker.isDraggable());
        assertEquals(activity.getString(R.string.drag_marker), hint());

        // Dragging the marker moves the selected position to where the drag ends.
        map[0].performMarkerDrag(marker, new LatLng(5, 6));
        assertEquals(new LatLng(5, 6), activity.getSelectedLocation());

        map[0].performMarkerClick(marker);
        // Tapping the marker asks for confirmation. Confirming removes it and puts back the GPS
        // hint, after which a new map click selects a new position.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(map[0].getMarkers().isEmpty());
        assertEquals(activity.getString(R.string.gps_hint), hint());
        map[0].performMapClick(new LatLng(7, 8));
        assertEquals(new LatLng(7, 8), activity.getSelectedLocation());
    }

    @Test
    public void backWithoutAPositionReturnsNothing() {
        open();
        // Leaving before any position is chosen shows a toast and finishes with RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.has_not_detected_location_yet), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
