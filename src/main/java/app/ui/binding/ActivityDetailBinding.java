/*
 * Inflates activity_detail with no parent and holds typed references to its views. Each view is
 * looked up once by id in the private constructor, so inflate is the only way to create one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.custom_views.WrapContentViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * The views of activity_detail.xml that the code uses.
 */
public final class ActivityDetailBinding {
    private final View rootView;
    public final Toolbar toolbar;
    /**
     * The layout must declare this exact pager class at R.id.pager, or the assignment fails.
     */
    public final WrapContentViewPager pager;
    public final DotsIndicator dotsIndicator;
    public final Button leftArrow;
    public final Button rightArrow;
    public final TextView detailDate;
    public final TextView detailNote;
    public final TextView detailNoteTitle;
    public final TextView detailAddress;
    public final TextView detailAddressTitle;
    public final Button mapButton;
    public final Button shareButton;
    public final Button deleteButton;
    public final FrameLayout layoutAd;

    /**
     * findViewById leaves a field null when the layout has no view with that id, and throws
     * ClassCastException when the view there is of another class.
     */
    private ActivityDetailBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        pager = rootView.findViewById(R.id.pager);
        dotsIndicator = rootView.findViewById(R.id.dotsIndicator);
        leftArrow = rootView.findViewById(R.id.leftArrow);
        rightArrow = rootView.findViewById(R.id.rightArrow);
        detailDate = rootView.findViewById(R.id.detailDate);
        detailNote = rootView.findViewById(R.id.detailNote);
        detailNoteTitle = rootView.findViewById(R.id.detailNoteTitle);
        detailAddress = rootView.findViewById(R.id.detailAddress);
        detailAddressTitle = rootView.findViewById(R.id.detailAddressTitle);
        mapButton = rootView.findViewById(R.id.mapButton);
        shareButton = rootView.findViewById(R.id.shareButton);
        deleteButton = rootView.findViewById(R.id.deleteButton);
        layoutAd = rootView.findViewById(R.id.layoutAd);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // getRoot hands back; its layout params are resolved only once the caller attaches it.
        return new ActivityDetailBinding(inflater.inflate(R.layout.activity_detail, null, false));
    }
}
