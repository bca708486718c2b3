/*
 * Robolectric tests for MainActivity, built and set up in a field initialiser. JUnit makes a new
 * test instance for each test method, so every test gets a new activity. The tests check the two
 * tabs, the toolbar menu that changes with the page, and onActivityResult for request code 100 (a
 * position), 110 (a list of picture paths) and 111 (a deleted record).
 */
package com.jalrarex.carfinder.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivityTest extends AppTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void showsTwoTitledTabsAndTheDeleteMenuOnlyOnHistory() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("NEW RECORD", tabs.getTabAt(0).getText().toString());
        assertEquals("HISTORY", tabs.getTabAt(1).getText().toString());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ViewPager pager = main.findViewById(R.id.container);
        // The first page shows no menu items. Moving to page 1 adds the delete item, and moving
        // back clears the menu again.
        assertEquals(0, toolbar.getMenu().size());
        pager.setCurrentItem(1);
        assertNotNull(toolbar.getMenu().findItem(R.id.delete));
        pager.setCurrentItem(0);
        assertEquals(0, toolbar.getMenu().size());
    }

    @Test
    public void positionResultReachesTheFormUnlessACoordinateIsZero() {
        // A longitude of 0.0 is refused, so the view model's location stays null even though the
        // latitude is set.
        main.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("key_latitude", 25.03).putExtra("key_longitude", 0.0));
        assertNull(main.getViewModel().getCurrentLocation().getValue());

        // With both coordinates non-zero, the view model holds the LatLng and the location row
        // becomes visible.
        main.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("key_latitude", 25.03).putExtra("key_longitude", 121.56));
        assertEquals(new LatLng(25.03, 121.56), main.getViewModel().getCurrentLocation().getValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.locationInfo).getVisibility());
    }

    @Test
    public void picturesResultShowsThePictures() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        // The paths arrive under key_pictures. The view model keeps that same list, and the photo
        // list is shown.
        main.onActivityResult(110, Activity.RESULT_OK, new Intent().putExtra("key_pictures", paths));
        assertEquals(paths, main.getViewModel().getPictures());
        assertEquals(View.VISIBLE, main.findViewById(R.id.carList).getVisibility());
    }

    @Test
    public void deletedRecordResultShowsTheToast() {
        // The data intent is null here, so the delete toast must not depend on any extra.
        main.onActivityResult(111, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPositionWithAnErrorShowsThePlayServicesDialog() {
        // A cancelled position result that carries an "Error" extra shows a dialog instead of
        // doing nothing.
        main.onActivityResult(100, Activity.RESULT_CANCELED, new Intent().putExtra("Error", 9));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
