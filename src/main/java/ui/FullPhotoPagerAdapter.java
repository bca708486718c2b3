/*
 * Pager adapter with one zoomable image per file path. The constructor inflates every page up
 * front, and instantiateItem and destroyItem only move those prebuilt views in and out of the
 * container.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalrarex.carfinder.R;

import java.util.ArrayList;

public class FullPhotoPagerAdapter extends PagerAdapter {

    private final ArrayList<View> pages;
    private final Context context;

    public FullPhotoPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        pages = new ArrayList<>();
        populate(paths);
    }

    private void populate(ArrayList<String> paths) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        pages.clear();
        // one page per path
        for (String path : paths) {
            // A null root leaves the inflated view unattached, and instantiateItem places pages
            // into the container later.
            View view =
                    layoutInflater.inflate(
                            R.layout.preview_photo_item_full,
                            null
                    );

            SubsamplingScaleImageView image =
                    view.findViewById(R.id.preview_img);

            image.setImage(ImageSource.uri(path));
            // The EXIF orientation tag of each file decides its rotation, so photos taken sideways
            // display upright.
            image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);

            pages.add(image);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all visible pages
        // whenever notifyDataSetChanged is called.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Removing first keeps a page that is still attached from being added twice, and
        // removeView does nothing when the view is not a child of the container.
        container.removeView(pages.get(position));
        container.addView(pages.get(position));

        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
