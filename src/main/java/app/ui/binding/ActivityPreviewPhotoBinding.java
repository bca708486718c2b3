/*
 * Inflates activity_preview_photo with no parent and holds typed references to its views, each
 * looked up once by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import com.jalrarex.carfinder.R;

/**
 * The views of activity_preview_photo.xml that the code uses.
 */
public final class ActivityPreviewPhotoBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ViewPager pager;

    /**
     * A missing id leaves its field null, and a wrong view class throws on assignment.
     */
    private ActivityPreviewPhotoBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        pager = rootView.findViewById(R.id.pager);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPreviewPhotoBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached for the caller to install.
        return new ActivityPreviewPhotoBinding(inflater.inflate(R.layout.activity_preview_photo, null, false));
    }
}
