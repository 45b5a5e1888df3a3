/*
 * Displays one spot as a card: title, subtitle, description, a categories line and the first
 * picture, loaded asynchronously. The caller must call setSpot, and setSpotClickListener if taps
 * matter, before the view is created, because onCreateView fills the views only when a spot is
 * already set and a later setSpot does not refresh them. A tap on the card reports the spot to the
 * listener.
 */
package nl.briterel.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.listener.SpotListener;
import nl.briterel.model.Spot;
import nl.briterel.briterel.R;
import rx.Observer;

public class SpotCardFragment extends Fragment {

    @Bind(R.id.card_spot_title) TextView spotTitle;
    @Bind(R.id.card_spot_image) ImageView spotImage;
    @Bind(R.id.card_spot_subtitle) TextView spotSubtitle;
    @Bind(R.id.card_spot_description) TextView spotDescription;
    @Bind(R.id.card_spot_categories) TextView spotCategories;

    private SpotListener spotClickListener;
    private Spot spot;

    private void bindSpot() {
        spotTitle.setText(spot.getTitle());
        spotSubtitle.setText(spot.getSubtitle());
        spotDescription.setText(spot.getDescription());
        spotCategories.setText(getString(R.string.categories, spot.getSpotTypesText()));

        // Only the first picture is shown; with no pictures the image view keeps whatever the
        // layout gives it.
        if (!spot.getPictures().isEmpty()) {
            spot.getPictures()
                .get(0).loadBitmap(getContext())
                   .subscribe(imageCallback);
        }
    }

    /**
     * Kept as a field and reused by bindSpot; a failed load is ignored and the image stays empty.
     */
    private Observer<Bitmap> imageCallback =
            new Observer<Bitmap>() {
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
            };

    public void setSpotClickListener(SpotListener spotClickListener) {
        this.spotClickListener = spotClickListener;
    }

    public void setSpot(Spot spot) {
        this.spot = spot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_item_card_spot, container, false);
        ButterKnife.bind(this, view);
        // Without a spot the views stay as the layout defines them.
        if (spot != null) bindSpot();
        return view;
    }

    @OnClick(R.id.spot_card_root)
    public void onSpotClicked() {
        // Both checks make a tap before setSpot or setSpotClickListener do nothing.
        if (spot != null && spotClickListener != null) {
            spotClickListener.onSpotSelected(spot);
        }
    }
}
