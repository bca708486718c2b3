/*
 * Robolectric tests for DetailActivity, each opened on one ParkingData record that has three photo
 * paths and the coordinates 25.03, 121.56. Each test calls open(), which builds the activity with
 * that record and then calls idle(), and then drives it through clicks that call idle() again, so
 * handlers and posted work have finished before the asserts run. FoundGeocoder is applied to one
 * test only. It fails when called on the main looper, so that test passes only when the address
 * lookup runs on another thread. The preview test writes real PNGs to the three paths and checks
 * the drawn pixels, and the ad test queues an ad with AdLoader.setNextAdForTest before a second
 * open().
 */
package com.jalrarex.carfinder.page.detail_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.ParkingDataInteractor;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.detail_map_in_picture.DetailMapInPictureActivity;
import com.jalrarex.carfinder.page.preview_photo.PreviewPhotoActivity;

import model.ParkingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import util.AppContext;

public class DetailTest extends AppTest {
    /**
     * The photo paths sit under the app's files directory, so the preview test can write real
     * image files to them.
     */
    private final File dir = RuntimeEnvironment.getApplication().getFilesDir();
    /**
     * Three photos give the pager three pages, indices 0 to 2. The coordinates are the ones the
     * share link must end with.
     */
    private final ParkingData record = new ParkingData("2026/12/01 08:00", "Level 3",
            new ArrayList<>(Arrays.asList(dir + "/a.png", dir + "/b.png", dir + "/c.png")), 25.03, 121.56);
    /**
     * Set by open(). The ad test calls open() twice, which replaces it with the second activity.
     */
    private DetailActivity detail;

    @Implements(Geocoder.class)
    public static class FoundGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Fails on the main looper, so a lookup made on the UI thread would never reach the
            // address row.
            if (Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Harbour Rd");
            return Collections.singletonList(address);
        }
    }

    /**
     * The record goes under the "parkingData" extra. setup() takes the activity to resumed, and
     * idle() then runs the work it posted.
     */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("parkingData", record);
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
    }

    private int visibility(int id) {
        return detail.findViewById(id).getVisibility();
    }

    /**
     * Calls idle() after the click, so the asserts see what the click handler posted.
     */
    private void click(int id) {
        detail.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheRecordAndMovesThroughItsPhotosWithTheArrows() {
        open();
        assertEquals("Level 3", ((TextView) detail.findViewById(R.id.detailNote)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.dotsIndicator));
        // On page 0 there is nothing to the left, so the left arrow is hidden.
        assertEquals(View.GONE, visibility(R.id.leftArrow));
        click(R.id.rightArrow);
        assertEquals(View.VISIBLE, visibility(R.id.leftArrow));
        click(R.id.rightArrow);
        // Two right clicks from page 0 reach index 2, the last of three pages, where the right
        // arrow hides.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, visibility(R.id.rightArrow));
        // Without FoundGeocoder the lookup finds no address, as AppUtilsTest also checks, so the
        // address row stays hidden.
        assertEquals(View.GONE, visibility(R.id.detailAddress));
    }

    @Test
    @Config(shadows = FoundGeocoder.class)
    public void theAddressRowsAppearWhenTheGeocoderFindsOne() throws Exception {
        open();
        // The lookup runs on another thread, so this polls up to 200 times at 10 ms (about 2 s),
        // calling idle() each time so the posted result can land.
        for (int i = 0; i < 200 && visibility(R.id.detailAddress) != View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("1 Harbour Rd", ((TextView) detail.findViewById(R.id.detailAddress)).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.detailAddressTitle));
    }

    @Test
    public void theMapButtonOpensTheMapWithPermissionAndOffersSettingsWithout() {
        open();
        click(R.id.mapButton);
        // The permission request is recorded as an activity started for a result, and that record
        // gives the request code the activity expects back.
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // -1 is the denied value in the grant results, which leads to the dialog asking for the
        // GPS permission.
        detail.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        idle();
        assertEquals(detail.getString(R.string.need_gps_permission), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Clears the recorded starts first, so the next started activity read below is the one the
        // dialog's button opens.
        shadowOf(detail).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens this package's settings page, identified by a package: URI.
        assertEquals(Uri.fromParts("package", "com.jalrarex.carfinder", null), shadowOf(detail).getNextStartedActivity().getData());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.mapButton);
        // Once the permission is granted, the map button opens DetailMapInPictureActivity
        // directly, with no dialog.
        assertEquals(DetailMapInPictureActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheMapsLink() {
        open();
        click(R.id.shareButton);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share intent sits inside the chooser under EXTRA_INTENT, and its text carries the
        // link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link's daddr is the record's latitude and longitude, 25.03 and 121.56, joined by a
        // comma.
        assertTrue(text, text.endsWith("http://maps.google.com/maps?daddr=25.03,121.56"));
    }

    @Test
    public void deleteAfterConfirmingRemovesTheRecordAndReturnsOk() {
        // Stores the record first, so the delete has something to remove from the same store the
        // activity reads.
        ParkingDataInteractor store = new ParkingDataInteractor(new AppContext(RuntimeEnvironment.getApplication()));
        store.add(record);
        open();
        click(R.id.deleteButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(store.getAll().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFailedAdIsLoggedAndALoadedAdIsShown() {
        open();
        // With no ad queued, the first load fails: the failure is logged under the tag CarFinder
        // and the ad layout stays hidden.
        assertTrue(ShadowLog.getLogsForTag("CarFinder").stream().anyMatch(log -> log.msg.contains("No ad service")));
        assertEquals(View.GONE, visibility(R.id.layoutAd));

        AdLoader.setNextAdForTest(new NativeAd() {
            public String getHeadline() { return "Car wash"; }
            public String getBody() { return "Open now"; }
            public String getCallToAction() { return "Go"; }
            // The advertiser, icon and media are null, so the ad must still show without them.
            public String getAdvertiser() { return null; }
            public Image getIcon() { return null; }
            public MediaContent getMediaContent() { return null; }
            public void destroy() { }
        });
        // A second open() picks up the queued ad and shows its headline.
        open();
        assertEquals(View.VISIBLE, visibility(R.id.layoutAd));
        assertEquals("Car wash", ((TextView) detail.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePreviewOpensOnTheTappedPhotoDrawsItAndItsLastPageComesBack() throws Exception {
        // Page i is filled with colours[i], so the colour at the centre shows which page the
        // preview drew.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            // Writes each 40x30 solid PNG to the record's own path, so both activities load real
            // files.
            try (OutputStream out = new FileOutputStream(record.getPhotos().get(i))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A first decode on the main thread: left to Glide's or the preview's background thread,
        // it sometimes aborts Robolectric's native runtime ("JniConstants: Class not found").
        BitmapFactory.decodeFile(record.getPhotos().get(0));
        open();
        ViewPager pager = detail.findViewById(R.id.pager);
        // Selects page 1 before tapping, so the preview should open on that page.
        pager.setCurrentItem(1);
        pager.getChildAt(1).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.intent.getComponent().getClassName());
        // Builds the preview from the intent the detail sent, so it opens with the same extras.
        PreviewPhotoActivity full = Robolectric.buildActivity(PreviewPhotoActivity.class, preview.intent).setup().get();
        ViewPager fullPager = full.findViewById(R.id.pager);
        assertEquals(1, fullPager.getCurrentItem());
        // The drawing target is as large as the preview pager, so its centre pixel falls on the
        // shown photo.
        Bitmap screen = Bitmap.createBitmap(fullPager.getWidth(), fullPager.getHeight(), Bitmap.Config.ARGB_8888);
        // The image loads off the main thread, so this redraws up to 300 times at 10 ms until the
        // centre turns green, the colour of photo 1.
        for (int i = 0; i < 300 && screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2) != Color.GREEN; i++) {
            Thread.sleep(10);
            idle();
            fullPager.draw(new Canvas(screen));
        }
        assertEquals(Color.GREEN, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
        fullPager.setCurrentItem(2);
        // Hands the preview's result back to the detail activity. The detail pager then follows
        // the preview to page 2.
        shadowOf(detail).receiveResult(preview.intent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        assertEquals(2, pager.getCurrentItem());
    }
}
