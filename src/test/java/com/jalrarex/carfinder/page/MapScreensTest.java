/*
 * Opens the map-only record screen and the map-beside-photos screen on an intent that carries one
 * record under the record extra. Each map is captured through getMapAsync into a shared one-slot
 * array, and simulated GPS fixes are fed through the shadow LocationManager. Because the helpers
 * share that array, camera() reads whichever screen's map was delivered last. The tests cover the
 * car marker and camera, centring on the user only after a fix, sharing and deleting, closing
 * without location permission, fixes and taps that arrive before the map, and fixes that arrive
 * while paused.
 */
package com.jalrarex.carfinder.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import base.ParkingDataInteractor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.detail_map_in_picture.DetailMapInPictureActivity;
import com.jalrarex.carfinder.page.detail_map_only.DetailMapOnlyActivity;

import model.ParkingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import util.AppContext;

/**
 * The record on its own map and the map beside the photos.
 */
public class MapScreensTest extends AppTest {
    /**
     * The record's coordinates as a LatLng, used to compare markers and camera targets.
     */
    private static final LatLng CAR = new LatLng(25.03, 121.56);
    /**
     * No note and no photos, so only the position matters.
     */
    private final ParkingData record = new ParkingData("2026/12/02 09:00", null, new ArrayList<>(), 25.03, 121.56);
    private final GoogleMap[] map = new GoogleMap[1];

    /**
     * When permitted is true, permission is granted before setup, since the screen without it
     * closes as recordMapClosesWithoutLocationPermissionAndPromptsForGps shows.
     */
    private <T extends FragmentActivity> ActivityController<T> open(Class<T> screen, boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("record", record);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ((SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return controller;
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static void report(Activity activity, double latitude, double longitude) {
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix(latitude, longitude));
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private LatLng camera() {
        return map[0].getCameraPosition().target;
    }

    private void centresOnMeOnlyAfterAFixAndBackOnTheCar(Activity screen) {
        // Before any fix the my-position button only shows the has_not_detected_location_yet
        // toast; after a fix at 25.0, 121.5 it centres there, and the car button recentres on CAR.
        click(screen, R.id.myPosition);
        assertEquals(screen.getString(R.string.has_not_detected_location_yet), ShadowToast.getTextOfLatestToast());
        report(screen, 25.0, 121.5);
        assertEquals(new LatLng(25.0, 121.5), camera());
        click(screen, R.id.carPosition);
        assertEquals(CAR, camera());
    }

    private void takesAFixAndTapsThatComeBeforeItsMap(Class<? extends FragmentActivity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("record", record);
        // Only create, start and resume run, and the looper is not idled, so the map callback has
        // not fired when the fix and the tap arrive.
        FragmentActivity activity = Robolectric.buildActivity(screen, intent).create().start().resume().get();
        // The fix reaches the screen's listener at once, ahead of the map.
        for (LocationListener listener : shadowOf(activity.getSystemService(LocationManager.class)).getLocationUpdateListeners()) {
            // Every listener the screen registered receives the same fix at 25.0, 121.5.
            listener.onLocationChanged(fix(25.0, 121.5));
        }
        // Once the map is delivered the camera must be on CAR, and the my-position tap then uses
        // the fix given earlier.
        activity.findViewById(R.id.carPosition).performClick();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        assertEquals(CAR, camera());
        click(activity, R.id.myPosition);
        assertEquals(new LatLng(25.0, 121.5), camera());
    }

    @Test
    public void aFixOrATapBeforeTheMapIsReadyIsSafeOnBothMapScreens() {
        // Both screens run the same helper with the shared map slot, and each call builds its own
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        takesAFixAndTapsThatComeBeforeItsMap(DetailMapOnlyActivity.class);
        takesAFixAndTapsThatComeBeforeItsMap(DetailMapInPictureActivity.class);
    }

    @Test
    public void recordMapShowsTheCarCentresOnCarOrMeSharesAndDeletes() {
        ParkingDataInteractor store = new ParkingDataInteractor(new AppContext(RuntimeEnvironment.getApplication()));
        store.add(record);
        DetailMapOnlyActivity screen = open(DetailMapOnlyActivity.class, true).get();
        // A dialog is already showing once the screen has opened.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Marker car = map[0].getMarkers().get(0);
        assertEquals(CAR, car.getPosition());
        assertEquals(screen.getString(R.string.my_car), car.getTitle());
        assertEquals(CAR, camera());
        // The camera opens at zoom 18 over the car.
        assertEquals(18f, map[0].getCameraPosition().zoom, 0f);

        centresOnMeOnlyAfterAFixAndBackOnTheCar(screen);

        click(screen, R.id.shareButton);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Sharing goes through a chooser that wraps the send intent, and that intent's text must
        // end in a directions link to the car's coordinates.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("http://maps.google.com/maps?daddr=25.03,121.56"));

        click(screen, R.id.btnDelete);
        // Confirming the delete removes the stored record and sets RESULT_OK on the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(store.getAll().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void recordMapClosesWithoutLocationPermissionAndPromptsForGps() {
        // With GPS off and no permission granted, the screen opens the location source settings,
        // shows need_gps_permission and finishes.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DetailMapOnlyActivity screen = open(DetailMapOnlyActivity.class, false).get();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals(screen.getString(R.string.need_gps_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mapBesidePhotosFollowsTheFirstFixOnlyWhileResumed() {
        ActivityController<DetailMapInPictureActivity> controller = open(DetailMapInPictureActivity.class, true);
        DetailMapInPictureActivity screen = controller.get();
        assertEquals(CAR, map[0].getMarkers().get(0).getPosition());
        assertEquals(CAR, camera());

        // The fix at 1, 2 arrives while paused and is ignored, so after resuming the my-position
        // button still shows the not-yet-detected toast.
        controller.pause();
        report(screen, 1, 2);
        controller.resume();
        centresOnMeOnlyAfterAFixAndBackOnTheCar(screen);
    }
}
