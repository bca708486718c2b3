/*
 * Grid adapter that shows one image per file path by loading the file into the item's ImageView
 * with Glide. Item views are recycled through a ViewHolder stored as the view's tag.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrarex.carfinder.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    public ImageGridAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to a path only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only new views are inflated and searched. A recycled view carries its holder in its tag,
        // which saves the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide runs on every bind, including recycled views, so the image follows the current
        // position.
        Glide
                .with(context)
                .load(new File(paths.get(position)))
                .into(holder.image);

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }

}
