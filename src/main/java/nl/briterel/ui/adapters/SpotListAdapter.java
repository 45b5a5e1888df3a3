/*
 * Shows spots in a RecyclerView with title, subtitle, category text and the first picture loaded
 * asynchronously. setSpots replaces the whole list and triggers a full rebind. bindSpot fills the
 * holder's views directly, cancels any picture load left from the holder's earlier spot, and
 * subscribes the holder itself as the Observer of the new load. It also sets each row's bottom
 * margin so the final row gets a larger gap. Clicks report the spot at the holder's current
 * position to the SpotListener.
 */
package nl.briterel.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.App;
import nl.briterel.listener.SpotListener;
import nl.briterel.model.Spot;
import nl.briterel.briterel.R;
import rx.Subscription;

public class SpotListAdapter extends RecyclerView.Adapter {

    /**
     * This list is filled only by setSpots, so later changes to the caller's list are not seen.
     */
    private final List<Spot> spots = new ArrayList<>();
    private SpotListener listener;

    public SpotListAdapter(SpotListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSpotViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpot((SpotViewHolder) holder, position);
    }


    public void setSpots(List<Spot> spots) {
        this.spots.clear();
        this.spots.addAll(spots);
        notifyDataSetChanged();
    }

    public void bindSpot(SpotViewHolder holder, int position) {
        Spot spot = spots.get(position);
        holder.spotName.setText(spot.getTitle());
        holder.spotSlogan.setText(spot.getSubtitle());
        // The categories string resource is formatted with the spot's type text through the App
        // instance, not the holder's context.
        holder.spotCategories.setText(App.getInstance().getString(R.string.categories, spot.getSpotTypesText()));

        // The picture of the spot bound before is cleared and its load, if still running, cancelled.
        holder.spotImage.setImageDrawable(null);
        if (holder.imageLoad != null) holder.imageLoad.unsubscribe();
        // A spot without pictures keeps the cleared image and starts no load.
        if (!spot.getPictures().isEmpty()) {
            holder.imageLoad = spot.getPictures().get(0).loadBitmap(holder.getContext()).subscribe(holder);
        }

        // Only the last row gets a bottom margin of spot_list_footer_height. With 5 spots, that is
        // position 4. Other rows are set back to spot_list_item_margin.
        if (spots.size() > 0 && position == spots.size() - 1) {
            holder.setBottomMarginRes(R.dimen.spot_list_footer_height);
        } else {
            // This reset is needed because a holder recycled from the last row would otherwise
            // keep the footer margin.
            holder.setBottomMarginRes(R.dimen.spot_list_item_margin);
        }
    }

    public SpotViewHolder createSpotViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_spot, parent, false);
        return new SpotViewHolder(view);
    }

    class SpotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, rx.Observer {

        private View view;
        @Bind(R.id.spot_name)
        TextView spotName;
        @Bind(R.id.spot_slogan)
        TextView spotSlogan;
        @Bind(R.id.spot_categories)
        TextView spotCategories;
        @Bind(R.id.spot_image)
        ImageView spotImage;

        private Context context;
        private Subscription imageLoad;

        public SpotViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            itemView.setOnClickListener(this);
        }

        public void setBottomMarginRes(int dimenRes) {
            // The cast holds because RecyclerView gives its children RecyclerView.LayoutParams.
            // Setting them again requests a new layout.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // getDimension returns pixels as a float and the cast drops the fraction, so 16.5 px
            // becomes 16.
            layoutParams.bottomMargin = (int) getContext().getResources().getDimension(dimenRes);
            view.setLayoutParams(layoutParams);
        }

        public void showImage(Bitmap image) {
            spotImage.setImageBitmap(image);
        }


        @Override
        public void onClick(View v) {
            // A row being removed or not yet laid out reports NO_POSITION, and the click is then
            // ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onSpotSelected(spots.get(getAdapterPosition()));
            }
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            // Each emitted value is cast to Bitmap. The empty onCompleted and onError leave the
            // image as it is.
            showImage((Bitmap) o);
        }

        public Context getContext() {
            return context;
        }
    }

}
