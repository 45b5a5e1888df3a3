/*
 * Fills a dashboard card with up to three spots received as one Rx list, each row inflated fresh
 * with name, distance, categories and first picture. The whole list is kept so the footer link can
 * hand all spots, not only the three shown, to the search listener, while tapping a row hands over
 * just that row's spot.
 */
package nl.briterel.ui.viewholders;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import nl.briterel.listener.SearchListener;
import nl.briterel.model.Spot;
import nl.briterel.briterel.R;
import rx.Observer;

public class DashboardCardSpotsViewHolder extends StringActionViewHolder implements Observer<List<Spot>> {

    @Bind(R.id.card_spots_container) LinearLayout spotsView;
    @Bind(R.id.card_title_text) TextView cardTitle;
    @Bind(R.id.card_footer_text) TextView cardFooter;
    @Bind(R.id.card_progress) ProgressBar mProgressBar;

    /**
     * Receives both single-spot taps from rows and the full list from the footer.
     */
    private SearchListener listener;

    public DashboardCardSpotsViewHolder(View itemView, SearchListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void onPrimaryAction(String title) {
        cardTitle.setText(title);
    }

    /**
     * Null until the first list arrives, so a footer tap before then passes null to the listener.
     */
    private List<Spot> spots;

    public void showSpots(List<Spot> spots) {
        this.spots = spots;

        // Rows from a previous list are cleared so a new emission replaces the rows instead of
        // appending to them.
        spotsView.removeAllViews();

        // The card shows at most three spots
        List<Spot> useSpots = spots.subList(0, spots.size() > 2 ? 3 : spots.size());
        // For example 5 spots give subList(0, 3) and 2 spots give subList(0, 2); the sublist is a
        // view onto spots, not a copy.
        for (Spot spot : useSpots) {
            // Inflated with attachToRoot false so the layout params come from the container, while
            // the row is added explicitly below.
            View view = LayoutInflater.from(getContext())
                                      .inflate(R.layout.list_item_dashboard_card_spot, spotsView, false);
            TextView spotName = view.findViewById(R.id.card_spot_name);
            TextView spotDistance = view.findViewById(R.id.card_spot_distance);
            TextView spotCategories = view.findViewById(R.id.card_spot_categories);
            ImageView spotImage = view.findViewById(R.id.card_spot_image);

            // Each row starts its own picture load; a failed load is ignored and that row's image
            // stays empty.
            if (!spot.getPictures().isEmpty()) {
                spot.getPictures()
                    .get(0).loadBitmap(getContext())
                       .subscribe(new Observer<Bitmap>() {
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {

                           }

                           @Override
                           public void onNext(Bitmap bitmap) {
                               showImage(bitmap);
                           }

                           public void showImage(Bitmap bitmap) {
                               spotImage.setImageBitmap(bitmap);
                           }
                       });
            }

            spotName.setText(spot.getTitle());
            spotDistance.setText(getContext().getString(R.string.dashboard_spot_distance, spot.getDistanceText(getContext())));
            spotCategories.setText(spot.getSpotTypesText());
            spotsView.addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the loop's spot, so each row reports the spot it
                    // shows.
                    listener.onSpotLoaded(spot);
                }
            });
        }
    }

    @Override
    public void onSecondaryAction(String footer) {

    }

    /**
     * The progress bar is hidden on completion and on error.
     */
    @Override
    public void onCompleted() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(getContext(), "Unable to show spots", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(List<Spot> spots) {
        showSpots(spots);
    }

    @OnClick(R.id.card_footer_text)
    void onMoreClicked() {
        // Passes the whole stored list, including spots beyond the three shown.
        listener.onSpotsLoaded(spots);
    }
}
