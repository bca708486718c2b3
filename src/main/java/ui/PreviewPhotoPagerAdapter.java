/*
 * Pager of photo thumbnails built up front from file paths. Each page is an ImageView that Glide
 * fills from the file, showing a placeholder until it loads. Tapping a thumbnail opens
 * PreviewPhotoActivity at that photo's index with a copy of the full path list. instantiateItem
 * and destroyItem move the prebuilt pages in and out of the container.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalrarex.carfinder.R;
import com.jalrarex.carfinder.page.preview_photo.PreviewPhotoActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoPagerAdapter extends PagerAdapter {

    private final ArrayList<ImageView> thumbnails;
    private final Context context;

    public PreviewPhotoPagerAdapter(Context context, List<String> paths) {
        this.context = context;
        thumbnails = new ArrayList<>();
        populate(paths);
    }

    private void populate(List<String> paths) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        thumbnails.clear();
        // one page per path
        for (int i = 0; i < paths.size(); i++) {
            // The loop variable i changes on each pass and cannot be captured by the lambda, so p
            // holds this page's index for its click listener.
            int p = i;
            View view = layoutInflater.inflate(
                    R.layout.preview_photo_item,
                    null,
                    false
            );

            ImageView image = view.findViewById(R.id.preview_img);
            Glide.with(context)
                    .load(new File(paths.get(i)))
                    .placeholder(R.drawable.cell_img)
                    .into(image);

            image.setOnClickListener(v -> openPreview(paths, p, v));
            thumbnails.add(image);
        }
    }

    private void openPreview(
            List paths, final int index, View anchor
    ) {
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or a tap throws ClassCastException.
        PreviewPhotoActivity
                .start(
                        (Activity) context,
                        new ArrayList<>(paths),
                        index,
                        101
                );
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Removing first keeps an already attached thumbnail from being added twice; removeView
        // ignores views that are not children.
        container.removeView(thumbnails.get(position));
        container.addView(thumbnails.get(position));
        return thumbnails.get(position);
    }

}
