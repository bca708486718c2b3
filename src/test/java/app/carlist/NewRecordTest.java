/*
 * Builds the main activity once per test through its field and then drives the form's buttons. The
 * screens those buttons start are answered by building those activities directly and handing their
 * results back through receiveResult. The long test goes through camera, map and note in order.
 * The others cover a save followed by a recreate, detaching the form's fragment, an empty save, a
 * missing camera, a refused camera permission and a granted location permission. Camera features
 * and permissions are set on the Robolectric application before the click that depends on them.
 */
package app.carlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import base.ParkingDataInteractor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.detect_location.DetectLocationActivity;
import com.jalrarex.carfinder.page.main.MainActivity;
import com.jalrarex.carfinder.page.take_picture.TakePictureActivity;

import model.ParkingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.AppContext;

/**
 * The first tab: photos, a position and saving them as a record.
 */
public class NewRecordTest extends AppTest {
    /**
     * Built at construction, so each test starts with the activity already created, started and
     * resumed, and main is reassigned after a recreate.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity main = controller.get();

    /**
     * Builds a new store on the activity for every call and returns whatever it lists at that
     * moment.
     */
    private List<ParkingData> stored() {
        return new ParkingDataInteractor(new AppContext(main)).getAll();
    }

    private ShadowActivity.IntentForResult click(int button) {
        main.findViewById(button).performClick();
        idle();
        shadowOf(main).getNextStartedActivity();
        // Null when the click started nothing for a result, as happens without a camera.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private void answerPermissionRequest(ShadowActivity.IntentForResult request, int result) {
        // Every requested name gets the same answer, so one call either grants all of them or
        // denies all of them.
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, result);
        // The answer goes straight to the activity with the request's own code, as it would after
        // the system dialog.
        main.onRequestPermissionsResult(request.requestCode, names, results);
        idle();
    }

    @Test
    public void photosAndAPositionAreSavedAsARecord() throws Exception {
        // Both camera features are declared and both permissions granted up front, so the camera
        // click starts the camera screen directly with request code 110.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);

        // The camera screen takes a photo and hands it back.
        ShadowActivity.IntentForResult camera = click(R.id.cameraButton);
        assertEquals(110, camera.requestCode);
        TakePictureActivity takePicture = Robolectric.buildActivity(TakePictureActivity.class, camera.intent).setup().get();
        idle();
        View capture = takePicture.findViewById(R.id.buttonCapture);
        capture.performClick();
        // Waits up to about two seconds for the capture button's tag to read isReleased, then
        // idles before submitting.
        for (int i = 0; i < 200 && !"isReleased".equals(capture.getTag()); i++) Thread.sleep(10);
        idle();
        takePicture.findViewById(R.id.textSubmit).performClick();
        Intent photos = shadowOf(takePicture).getResultIntent();
        ArrayList<String> paths = photos.getStringArrayListExtra("key_pictures");
        assertEquals(1, paths.size());
        // The single returned path must name a file that was actually written and is not empty.
        assertTrue(new File(paths.get(0)).length() > 0);
        // Delivers the camera screen's result to main as if that screen had finished, which makes
        // the photo list visible.
        shadowOf(main).receiveResult(camera.intent, shadowOf(takePicture).getResultCode(), photos);
        assertEquals(View.VISIBLE, main.findViewById(R.id.carList).getVisibility());

        // The first fix centres the map; a tap places the marker that is returned.
        ShadowActivity.IntentForResult locate = click(R.id.locationButton);
        // The position screen is started with request code 100.
        assertEquals(100, locate.requestCode);
        DetectLocationActivity detect = Robolectric.buildActivity(DetectLocationActivity.class, locate.intent).setup().get();
        idle();
        // A one-element array lets the lambda keep the map once getMapAsync delivers it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detect.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        // A simulated GPS fix at 25.0, 121.5 centres the camera there, and the later tap at 25.03,
        // 121.56 sets the marker that submit returns.
        shadowOf(detect.getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
        assertEquals(new LatLng(25.0, 121.5), map[0].getCameraPosition().target);
        map[0].performMapClick(new LatLng(25.03, 121.56));
        ((Toolbar) detect.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.submit, 0);
        assertTrue(detect.isFinishing());
        shadowOf(main).receiveResult(locate.intent, shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.locationInfo).getVisibility());

        // The note's done key saves the record, clears the form and shows the history.
        EditText note = main.findViewById(R.id.searchInput);
        note.setText("Level 3");
        // The done action on the note field triggers the save.
        note.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Index 0 is the only record, since each test starts with a new Application.
        ParkingData record = stored().get(0);
        assertEquals("Level 3", record.getNote());
        assertEquals(paths, record.getPhotos());
        assertEquals(new LatLng(25.03, 121.56), record.getLocation());
        // After the save the form is empty, both panels are hidden and the pager shows page 1, the
        // history.
        assertEquals("", note.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.locationInfo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.carList).getVisibility());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void aNoteTypedAfterASaveOutlivesATurn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowActivity.IntentForResult locate = click(R.id.locationButton);
        // The position screen's answer is built here with key_latitude and key_longitude extras
        // and delivered as RESULT_OK.
        shadowOf(main).receiveResult(locate.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_latitude", 25.03).putExtra("key_longitude", 121.56));
        // The search button saves the record and moves the pager, so the test returns to page 0
        // and types a second note after that save.
        main.findViewById(R.id.searchButton).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(0);
        ((EditText) main.findViewById(R.id.searchInput)).setText("Level 4");

        // After the recreate both the typed note and page 0 must still be there, rather than being
        // reset by the earlier save.
        main = controller.recreate().get();
        idle();
        assertEquals("Level 4", ((EditText) main.findViewById(R.id.searchInput)).getText().toString());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void theFormStopsObservingOnceItsViewIsGone() {
        // The form is the first fragment the activity's manager lists.
        CarFinderFragment form = (CarFinderFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Detaching destroys the fragment's view, and after that the view model's two live data
        // must have no observers left.
        main.getSupportFragmentManager().beginTransaction().detach(form).commitNow();
        assertFalse(form.getViewModel().getCurrentLocation().hasObservers());
        assertFalse(form.getViewModel().getSearchResults().hasObservers());
    }

    @Test
    public void anEmptyFormStoresNothing() {
        // With no photos, position or note, the save stores nothing and the pager stays on page 0.
        main.findViewById(R.id.searchButton).performClick();
        idle();
        assertTrue(stored().isEmpty());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void withoutACameraOnlyAToastShows() {
        // No camera feature is declared here, so the click starts nothing and only the no_camera
        // toast appears.
        assertNull(click(R.id.cameraButton));
        assertEquals(main.getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedCameraPermissionOffersThisAppsSettings() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Declaring FEATURE_CAMERA_ANY is enough to reach the permission request, and every
        // requested name is then denied.
        answerPermissionRequest(click(R.id.cameraButton), PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.need_camera_storage_permission), shadowOf(dialog).getMessage());
        // The positive button uses the primary colour, and tapping it opens the application
        // details settings for this package.
        assertEquals(main.getColor(R.color.primary), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.jalrarex.carfinder", null), settings.getData());
    }

    @Test
    public void grantedLocationPermissionOpensThePositionScreen() {
        // Granting location leads the activity to start the position screen for a result.
        answerPermissionRequest(click(R.id.locationButton), PackageManager.PERMISSION_GRANTED);
        assertEquals(DetectLocationActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
