/*
 * Inflates fragment_carfinder into the parent the caller passes and holds typed references to its
 * views, each looked up once by id in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.jalrarex.carfinder.R;

/**
 * The views of fragment_carfinder.xml that the code uses.
 */
public final class FragmentCarfinderBinding {
    private final View rootView;
    public final EditText searchInput;
    public final Button cameraButton;
    public final Button locationButton;
    public final Button searchButton;
    public final TextView locationInfo;
    public final TextView carList;

    /**
     * A missing id leaves its field null, and a view of another class throws ClassCastException on
     * assignment.
     */
    private FragmentCarfinderBinding(View rootView) {
        this.rootView = rootView;
        searchInput = rootView.findViewById(R.id.searchInput);
        cameraButton = rootView.findViewById(R.id.cameraButton);
        locationButton = rootView.findViewById(R.id.locationButton);
        searchButton = rootView.findViewById(R.id.searchButton);
        locationInfo = rootView.findViewById(R.id.locationInfo);
        carList = rootView.findViewById(R.id.carList);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentCarfinderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent rather than the layout's root,
        // so getRoot and every id lookup then work on the parent.
        return new FragmentCarfinderBinding(inflater.inflate(R.layout.fragment_carfinder, parent, attachToParent));
    }
}
