/*
 * Inflates activity_main with no parent and holds typed references to its views, each looked up
 * once by id in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.jalrarex.carfinder.R;

/**
 * The views of activity_main.xml that the code uses.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    public final ViewPager container;

    /**
     * A missing id leaves its field null, and a view of another class throws on assignment.
     */
    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        tabs = rootView.findViewById(R.id.tabs);
        container = rootView.findViewById(R.id.container);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The inflated root is returned unattached for the caller to install.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
