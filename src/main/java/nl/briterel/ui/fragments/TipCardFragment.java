/*
 * Shows one tip as a card: title, description and an asynchronously loaded picture. Only the tip's
 * id travels in the fragment arguments, and onCreateView looks the tip up again through
 * CityRepository each time the view is built, so a recreated fragment can rebuild its card from
 * the id alone. The fragment observes the picture load itself and puts the bitmap into the image
 * view.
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

import nl.briterel.model.Tip;
import nl.briterel.repository.CityRepository;
import nl.briterel.briterel.R;
import rx.Observer;

public class TipCardFragment extends Fragment implements Observer<Bitmap> {

    @Bind(R.id.card_tip_title) TextView tipTitle;
    @Bind(R.id.card_tip_description) TextView tipDescription;
    @Bind(R.id.card_tip_image) ImageView tipImage;

    private Tip tip;

    /**
     * Use this factory rather than the constructor: it stores the tip id that onCreateView reads
     * from the arguments.
     */
    public static TipCardFragment newInstance(Tip tip) {
        TipCardFragment fragment = new TipCardFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_TIP", tip.getId());
        fragment.setArguments(args);
        return fragment;
    }

    public void showImage(Bitmap bitmap) {
        tipImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_item_dashboard_card_tip, container, false);
        ButterKnife.bind(this, view);

        int tipId = getArguments().getInt("EXTRA_TIP");
        tip = CityRepository.getInstance().getTip(getContext(), tipId);

        // A tip the repository cannot find leaves the card with its layout defaults.
        if (tip != null) {
            tipTitle.setText(tip.getTitle());
            tipDescription.setText(tip.getDescription());

            if (tip.getPicture() != null)
                tip.getPicture().loadBitmap(getContext()).subscribe(this);
        }

        return view;
    }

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
}
