/*
 * Holds one row of an area list: bindArea stores the area and its click listener and shows the
 * area's name, and a tap on the row passes that same area back to the listener.
 */
package nl.briterel.ui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.model.Area;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.AreaAdapter;

public class AreaViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.area_name) TextView areaName;

    private Area area;
    private AreaAdapter.OnAreaClickListener listener;

    public AreaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindArea(Area area, AreaAdapter.OnAreaClickListener listener) {
        this.area = area;
        this.listener = listener;
        areaName.setText(area.getName());
    }

    @OnClick(R.id.area_root)
    public void onAreaClicked() {
        // Requires bindArea to have run with a non-null listener first.
        listener.onAreaClick(area);
    }
}
