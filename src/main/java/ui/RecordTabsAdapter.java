/*
 * Two-tab pager: position 0 shows the new-record fragment and any other position shows the history
 * list, with upper-cased titles from string resources. The constructor creates both fragments, and
 * refreshHistory calls into the history fragment.
 */
package ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.carlist.CarFinderFragment;
import app.carlist.CarListFragment;

import com.jalrarex.carfinder.R;

import java.util.Locale;

public class RecordTabsAdapter extends FragmentPagerAdapter {

    private final Context context;

    private final CarFinderFragment newRecordFragment;
    /**
     * Not final, because instantiateItem replaces it with the fragment the pager actually shows.
     */
    private CarListFragment historyFragment;

    public RecordTabsAdapter(FragmentManager fm, Context context) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's fragment
        // is resumed.
        super(fm, 1);
        this.context = context;
        newRecordFragment = new CarFinderFragment();
        historyFragment = new CarListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Locale l = Locale.getDefault();
        switch (position) {
            case 0:
                return context.getString(R.string.title_section_new_record).toUpperCase(l);
            case 1:
                return context.getString(R.string.history).toUpperCase(l);
        }
        // Positions other than 0 and 1 get an empty title.
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0
                ? newRecordFragment
                : historyFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // After a restart the pager shows the history fragment that the fragment manager restored.
        if (position == 1) historyFragment = (CarListFragment) item;
        return item;
    }

    /**
     * Toggles selection mode in the history fragment, so a second call switches it back.
     */
    public void refreshHistory() {
        historyFragment.toggleSelectionMode();
    }

}
