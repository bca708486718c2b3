/*
 * Robolectric tests for TakePictureActivity and PictureListPresenter. photo() creates empty files
 * in the files directory, and open() passes existing paths under key_pictures. The capture tests
 * use the camera classes from stubs: binding needs FEATURE_CAMERA set in Robolectric's package
 * manager, and a capture writes a small JPEG.
 */
package com.jalrarex.carfinder.page.take_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;

import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class TakePictureTest extends AppTest {
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // createNewFile returns false when the file already exists, so a file left behind fails
        // here, not later.
        assertTrue(file.createNewFile());
        return file;
    }

    private static TakePictureActivity open(ArrayList<String> pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePictureActivity.class)
                .putExtra("key_pictures", pictures);
        return Robolectric.buildActivity(TakePictureActivity.class, intent).setup().get();
    }

    @Test
    public void atMostNinePhotosAreKeptAndTheNinthSlotIsReplaced() throws Exception {
        // The view callbacks do nothing. Only getContext() is needed, and it supplies the
        // application.
        PictureListPresenter presenter = new PictureListPresenter(new PictureView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void refreshPictures() {
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        });
        // Ten files are added. After p0 to p8 fill all nine slots, p9 replaces slot 8: index 8
        // holds p9, p8's file is deleted, and p7's file remains.
        File[] files = new File[10];
        for (int i = 0; i < 10; i++) {
            files[i] = photo("p" + i + ".jpg");
            presenter.addPicture(files[i]);
        }
        assertEquals(9, presenter.getPictures().size());
        assertEquals(files[9].getPath(), presenter.getPictures().get(8));
        assertFalse(files[8].exists());
        assertTrue(files[7].exists());
    }

    @Test
    public void twoCapturesInOneSecondKeepTwoPhotosAddedOnTheMainThread() throws Exception {
        // The provider binds the back camera only when FEATURE_CAMERA is present, so this lets the
        // capture button work.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        TakePictureActivity activity = open(null);
        idle();
        View capture = activity.findViewById(R.id.buttonCapture);
        GridView grid = activity.findViewById(R.id.grid);
        while (System.currentTimeMillis() % 1000 > 300) Thread.sleep(10);
        for (int taken = 0; taken < 2; taken++) {
            capture.performClick();
            // Polls up to 200 times at 10 ms until the activity tags the button "isReleased",
            // which marks the capture as finished.
            for (int i = 0; i < 200 && !"isReleased".equals(capture.getTag()); i++) Thread.sleep(10);
            // The count still equals the photos taken before this one, which shows the new photo
            // is added only when the main looper runs.
            assertEquals(taken, grid.getAdapter().getCount());
            idle();
        }
        activity.findViewById(R.id.textSubmit).performClick();
        ArrayList<String> paths = shadowOf(activity).getResultIntent().getStringArrayListExtra("key_pictures");
        // Two distinct paths show the captures did not overwrite each other. The non-empty file is
        // the JPEG the capture wrote.
        assertEquals(2, new HashSet<>(paths).size());
        assertTrue(new File(paths.get(0)).length() > 0);
    }

    @Test
    public void aTappedPhotoIsDeletedAfterConfirming() throws Exception {
        File first = photo("a.jpg");
        File second = photo("b.jpg");
        TakePictureActivity activity = open(new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        idle();
        GridView grid = activity.findViewById(R.id.grid);
        // Taps position 0 and confirms the dialog, which deletes that photo's file from disk.
        grid.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(first.exists());

        activity.onBackPressed();
        // Back with one photo left returns RESULT_OK and only the remaining path.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(second.getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("key_pictures"));
    }

    @Test
    public void backWithoutPhotosReturnsNothing() {
        TakePictureActivity activity = open(null);
        activity.onBackPressed();
        // With no photos, back shows a toast and finishes with RESULT_CANCELED.
        assertEquals(activity.getString(R.string.has_not_took_yet), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutABackCameraBindingFailsWithAToast() {
        // FEATURE_CAMERA is not set here, so binding the back camera fails and the activity shows
        // the no-camera toast.
        open(null);
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_camera), ShadowToast.getTextOfLatestToast());
    }
}
