/*
 * Lists picture files in a RecyclerView, one list_item_picture row per file. onCreateViewHolder
 * inflates the row and hands the click listener to each PictureViewHolder at creation.
 * onBindViewHolder only passes the file at that position.
 */
package nl.briterel.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.briterel.briterel.R;
import nl.briterel.ui.viewholders.PictureViewHolder;

public class PictureAdapter extends RecyclerView.Adapter {

    private List<File> pictures = new ArrayList<>();
    private OnPictureClickListener listener;

    public PictureAdapter(List<File> pictures, OnPictureClickListener listener) {
        // The caller's list is used directly, not copied, and this adapter has no method to change
        // it or send change notices.
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPicture((PictureViewHolder) holder, position);
    }

    public void bindPicture(PictureViewHolder holder, int position) {
        holder.bindPicture(pictures.get(position));
    }

    public PictureViewHolder createPictureViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picture, parent, false);
        // The listener is bound once per holder, so recycled holders keep it across rebinds.
        return new PictureViewHolder(view, listener);
    }

    public interface OnPictureClickListener {
        void onPictureClick(File picture);
    }
}
