/*
 * Shows a list of areas in a RecyclerView, one inflated list_item_area row per area. RecyclerView
 * calls getItemCount, then onCreateViewHolder and onBindViewHolder, which hand off to
 * createAreaViewHolder and bindArea. Each bound holder receives its area and the shared click
 * listener.
 */
package nl.briterel.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nl.briterel.model.Area;
import nl.briterel.briterel.R;
import nl.briterel.ui.viewholders.AreaViewHolder;

public class AreaAdapter extends RecyclerView.Adapter {

    /**
     * This is the given list itself, not a copy, so the count and bound rows follow it. The
     * adapter sends no change notifications of its own.
     */
    private List<Area> areas;
    private OnAreaClickListener listener;

    public AreaAdapter(List<Area> areas, OnAreaClickListener listener) {
        this.areas = areas;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAreaViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArea((AreaViewHolder)holder, position);
    }

    public void bindArea(AreaViewHolder holder, int position) {
        holder.bindArea(areas.get(position), listener);
    }

    public AreaViewHolder createAreaViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_area, parent, false);
        return new AreaViewHolder(view);
    }

    public interface OnAreaClickListener {
        void onAreaClick(Area area);
    }
}
