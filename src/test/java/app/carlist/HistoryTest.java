/*
 * Drives the history tab of the main screen. Two records are stored, the activity is built, the
 * pager moves to its second page and the record list is laid out by hand. The tests check each
 * row's text and image, which screen a tap opens, and the delete menu's two steps of select then
 * delete, both before and after the activity is recreated. layOut has to follow any change,
 * because a row's holder is only found once the list has measured and placed it.
 */
package app.carlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.ParkingDataInteractor;

import com.jalrarex.carfinder.AppTest;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.detail_map_only.DetailMapOnlyActivity;
import com.jalrarex.carfinder.page.detail_picture.DetailActivity;
import com.jalrarex.carfinder.page.main.MainActivity;

import model.ParkingData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import util.AppContext;

public class HistoryTest extends AppTest {
    /**
     * The store is filled before the activity is built and read back by the final assertions.
     */
    private final ParkingDataInteractor store = new ParkingDataInteractor(new AppContext(RuntimeEnvironment.getApplication()));
    /**
     * This record has a note and one photo path and passes null for the last two arguments, which
     * in withoutPhotos carry the coordinates.
     */
    private final ParkingData withPhotos = new ParkingData("2026/12/01 08:00", "Level 3",
            new ArrayList<>(Arrays.asList("/photo.jpg")), null, null);
    private final ParkingData withoutPhotos = new ParkingData("2026/12/02 09:00", null, new ArrayList<>(), 25.03, 121.56);
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    private void openHistory() {
        // Records go in before setup, so the list shows both of them when it is first filled.
        store.add(withPhotos);
        store.add(withoutPhotos);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        list = main.findViewById(R.id.recordList);
        layOut();
    }

    private void layOut() {
        // Idling first lets posted adapter updates land, and then a fixed 480 by 800 pixel pass
        // creates the row views.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private View row(int position) {
        // Needs a prior layOut, because before it the holder for a position can be null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ShadowActivity.IntentForResult open(int position) {
        row(position).performClick();
        // Taps the row and returns the activity it started for a result, or null if it started
        // none.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void listsTheRecordsAndOpensEachKindOnItsScreen() throws Exception {
        openHistory();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2026/12/01 08:00", ((TextView) row(0).findViewById(R.id.cell_date)).getText().toString());
        assertEquals("Level 3", ((TextView) row(0).findViewById(R.id.cell_note)).getText().toString());
        // The second record has no note, so its note view is hidden.
        assertEquals(View.GONE, row(1).findViewById(R.id.cell_note).getVisibility());
        ImageView pin = row(1).findViewById(R.id.cell_img);
        // The row image arrives asynchronously, so the loop polls up to 200 times at 10 ms
        // intervals (about two seconds) and idles the looper each time so the delivered image can
        // be set.
        for (int i = 0; i < 200 && pin.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull(pin.getDrawable());

        ShadowActivity.IntentForResult detail = open(0);
        // Both rows start their screen with request code 111: the record with a photo opens the
        // picture detail and the record without one opens the map-only detail.
        assertEquals(111, detail.requestCode);
        assertEquals(DetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        ShadowActivity.IntentForResult map = open(1);
        assertEquals(111, map.requestCode);
        assertEquals(DetailMapOnlyActivity.class.getName(), map.intent.getComponent().getClassName());
    }

    @Test
    public void theDeleteMenuSelectsThenDeletesOnlyTheCheckedRecords() {
        openHistory();
        selectThenDeleteTheSecondRecord();
    }

    @Test
    public void afterATurnTheDeleteMenuActsOnTheHistoryShown() {
        openHistory();
        // Recreating builds a new activity, so the list is looked up and laid out again before the
        // same steps run against the history shown after the turn.
        main = controller.recreate().get();
        list = main.findViewById(R.id.recordList);
        layOut();
        selectThenDeleteTheSecondRecord();
    }

    private void selectThenDeleteTheSecondRecord() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The first press enters selection mode with a checkbox in every row, and the second press
        // deletes the checked rows and leaves selection mode.
        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        layOut();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.checkbox).getVisibility());
        // Only the second record is checked, so afterwards the store and the list each hold just
        // the Level 3 record.
        row(1).findViewById(R.id.checkbox).performClick();

        toolbar.getMenu().performIdentifierAction(R.id.delete, 0);
        layOut();
        assertEquals(1, store.getAll().size());
        assertEquals("Level 3", store.getAll().get(0).getNote());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(0).findViewById(R.id.checkbox).getVisibility());
    }
}
