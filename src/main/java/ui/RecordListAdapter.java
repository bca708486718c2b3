/*
 * RecyclerView adapter for parking records. Each row shows a thumbnail, which is the first photo
 * or a pin icon when there are none, along with the date, an optional note and a checkbox visible
 * only in selection mode. A row click passes the listener a Pair of WithPhotosAction or
 * NoPhotosAction with the record. A checkbox click writes the checked state back into the record.
 * toggleSelectionMode and setRecords rebind every row.
 */
package ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrarex.carfinder.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ParkingData;

import java.io.File;
import java.util.List;

public final class RecordListAdapter extends RecyclerView.Adapter<RecordViewHolder> {

    private List<ParkingData> records;

    /**
     * Starts as NoOpListener, so a click before setClickListener does nothing instead of hitting
     * null.
     */
    private Function1<? super Pair<? extends RecordAction, ParkingData>, Unit> clickListener;

    private boolean selectionMode;

    public RecordListAdapter(List<ParkingData> list) {
        records = list;
        clickListener = NoOpListener.INSTANCE;
    }

    private static final void onItemClicked(ParkingData data, RecordListAdapter adapter, View v) {
        // The action depends only on whether the record has photos: an empty list gives
        // NoPhotosAction.
        var action =
                !data.getPhotos().isEmpty()
                        ? new Pair<>(WithPhotosAction.INSTANCE, data)
                        : new Pair<>(NoPhotosAction.INSTANCE, data);

        adapter.clickListener.invoke(action);
    }

    private static final void onCheckChanged(
            RecordListAdapter adapter,
            int position,
            RecordViewHolder holder,
            View v
    ) {
        // Uses the position captured when the row was bound, and copies the checkbox state after
        // the click into that record.
        var record = adapter.records.get(position);
        record.setChecked(holder.getCheckBox().isChecked());
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new RecordViewHolder(view);
    }

    public final void setClickListener(Function1<? super Pair<? extends RecordAction, ParkingData>, Unit> listener) {
        this.clickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void toggleSelectionMode() {
        selectionMode = !selectionMode;
        // Every row is rebound so checkboxes appear or disappear at once, and the checked flags
        // stored in the records are kept.
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setRecords(List<ParkingData> list) {
        records = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public final List<ParkingData> getRecords() {
        return records;
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder holder, final int position) {
        final ParkingData data = records.get(position);

        var thumbnailRequestBuilder =
                !data.getPhotos().isEmpty()
                        ? Glide.with(
                        holder.itemView.getContext()
                )
                        .load(new File(records.get(position).getPhotos().get(0)))
                        .placeholder(R.drawable.cell_img)
                        : Glide.with(holder.itemView.getContext())
                        .load(R.drawable.ic_baseline_pin_drop_24);
        thumbnailRequestBuilder.into(holder.getThumbnail());

        holder.getDateText().setText(data.getDate());

        if (!TextUtils.isEmpty(records.get(position).getNote())) {
            holder.getNoteText().setText(records.get(position).getNote());
            holder.getNoteText().setVisibility(View.VISIBLE);
        } else {
            holder.getNoteText().setVisibility(View.GONE);
        }

        holder.getCheckBox().setVisibility(
                selectionMode ? View.VISIBLE : View.GONE
        );
        // The checked state comes from the record and not the recycled view, so a reused row does
        // not keep the previous record's tick.
        holder.getCheckBox().setChecked(data.isChecked());

        // A click listener rather than a change listener, so the setChecked call above does not
        // write back into the record.
        holder
                .getCheckBox()
                .setOnClickListener(v -> onCheckChanged(RecordListAdapter.this, position, holder, v));

        holder
                .itemView
                .setOnClickListener(v -> onItemClicked(data, RecordListAdapter.this, v));
    }


}
