/*
 * Row holder that looks up the thumbnail, date, note and checkbox views of a record row once, when
 * it is created. Binding then reuses them without repeated findViewById calls.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.jalrarex.carfinder.R;

public final class RecordViewHolder extends RecyclerView.ViewHolder {

    private final ImageView thumbnail;

    private final TextView dateText;

    private final TextView noteText;

    private final MaterialCheckBox checkBox;

    public RecordViewHolder(View v) {
        super(v);

        // Each lookup is cast to its widget type, so a layout whose ids point at other view types
        // fails here with ClassCastException.
        View viewById = v.findViewById(R.id.cell_img);
        this.thumbnail = (ImageView) viewById;

        viewById = v.findViewById(R.id.cell_date);
        this.dateText = (TextView) viewById;

        viewById = v.findViewById(R.id.cell_note);
        this.noteText = (TextView) viewById;

        viewById = v.findViewById(R.id.checkbox);
        this.checkBox = (MaterialCheckBox) viewById;
    }

    /**
     * RecordListAdapter reads these getters on every bind to fill and wire the row.
     */
    public final MaterialCheckBox getCheckBox() {
        return this.checkBox;
    }

    public final TextView getDateText() {
        return this.dateText;
    }

    public final ImageView getThumbnail() {
        return this.thumbnail;
    }

    public final TextView getNoteText() {
        return this.noteText;
    }

}
