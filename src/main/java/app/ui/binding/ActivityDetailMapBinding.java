/*
 * Inflates activity_detail_map with no parent and holds typed references to its views, each looked
 * up once by id in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import com.jalrarex.carfinder.R;

/**
 * The views of activity_detail_map.xml that the code uses.
 */
public final class ActivityDetailMapBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final Button btnDelete;
    public final Button carPosition;
    public final Button myPosition;

    /**
     * A missing id leaves its field null, and a view of another class throws on assignment.
     */
    private ActivityDetailMapBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        btnDelete = rootView.findViewById(R.id.btnDelete);
        carPosition = rootView.findViewById(R.id.carPosition);
        myPosition = rootView.findViewById(R.id.myPosition);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDetailMapBinding inflate(LayoutInflater inflater) {
        // The inflated root stays unattached until the caller adds getRoot() to a window or
        // parent.
        return new ActivityDetailMapBinding(inflater.inflate(R.layout.activity_detail_map, null, false));
    }
}
