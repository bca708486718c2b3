/*
 * Inflates activity_maps with no parent and holds typed references to its views, each looked up
 * once by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.widget.Toolbar;
import com.jalrarex.carfinder.R;

/**
 * The views of activity_maps.xml that the code uses.
 */
public final class ActivityMapsBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final Button carPosition;
    public final Button myPosition;

    /**
     * A missing id leaves its field null, and a view of another class throws on assignment.
     */
    private ActivityMapsBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        carPosition = rootView.findViewById(R.id.carPosition);
        myPosition = rootView.findViewById(R.id.myPosition);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached for the caller to install.
        return new ActivityMapsBinding(inflater.inflate(R.layout.activity_maps, null, false));
    }
}
