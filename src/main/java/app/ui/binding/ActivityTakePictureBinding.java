/*
 * Inflates activity_take_picture with no parent and holds typed references to its views, each
 * looked up once by id in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.camera.view.PreviewView;
import com.jalrarex.carfinder.R;

/**
 * The views of activity_take_picture.xml that the code uses.
 */
public final class ActivityTakePictureBinding {
    private final View rootView;
    /**
     * A CameraX PreviewView, so the layout must declare that class at R.id.viewFinder.
     */
    public final PreviewView viewFinder;
    public final Button buttonCapture;
    public final GridView grid;
    public final ImageView preview;
    public final Button textSubmit;
    public final Button finish;
    public final ProgressBar savingProgress;

    /**
     * A missing id leaves its field null, and a view of another class throws ClassCastException on
     * assignment.
     */
    private ActivityTakePictureBinding(View rootView) {
        this.rootView = rootView;
        viewFinder = rootView.findViewById(R.id.viewFinder);
        buttonCapture = rootView.findViewById(R.id.buttonCapture);
        grid = rootView.findViewById(R.id.grid);
        preview = rootView.findViewById(R.id.preview);
        textSubmit = rootView.findViewById(R.id.textSubmit);
        finish = rootView.findViewById(R.id.finish);
        savingProgress = rootView.findViewById(R.id.savingProgress);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityTakePictureBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // for the caller to install through getRoot.
        return new ActivityTakePictureBinding(inflater.inflate(R.layout.activity_take_picture, null, false));
    }
}
