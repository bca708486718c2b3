/*
 * Inflates dialog_map with no parent and holds typed references to its views, each looked up once
 * by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.jalrarex.carfinder.R;

/**
 * The views of dialog_map.xml that the code uses.
 */
public final class DialogMapBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final TextView gpsRemind;

    /**
     * A missing id leaves its field null, and a wrong view class throws on assignment.
     */
    private DialogMapBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        gpsRemind = rootView.findViewById(R.id.gpsRemind);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogMapBinding inflate(LayoutInflater inflater) {
        // The root comes back unattached for the caller to install.
        return new DialogMapBinding(inflater.inflate(R.layout.dialog_map, null, false));
    }
}
