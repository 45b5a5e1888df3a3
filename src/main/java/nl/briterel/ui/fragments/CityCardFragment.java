/*
 * Displays one city as a card with its name, country and first picture, and passes a click on the
 * picture to a SearchListener. newInstance stores only the city id in the arguments. onCreateView
 * binds the views, then loads the city from CityRepository with this fragment as observer, so
 * onNext fills the views through showCity. The picture bitmap arrives separately through
 * imageCallback. setClickListener has to be called before the image is tapped, because the click
 * handler calls the listener directly.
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

import nl.briterel.listener.SearchListener;
import nl.briterel.model.City;
import nl.briterel.model.Picture;
import nl.briterel.repository.CityRepository;
import nl.briterel.briterel.R;

import rx.Observer;

public class CityCardFragment extends Fragment implements Observer {
    
    @Bind(R.id.card_city_name)
    TextView cityName;
    
    @Bind(R.id.card_city_country)
    TextView countryName;
    
    @Bind(R.id.card_city_image)
    ImageView cityImage;
    
    private SearchListener clickListener;
    /**
     * Only onNext acts; completion and errors of the picture load are ignored, so a failed load
     * leaves the image view as it was.
     */
    private Observer<Bitmap> imageCallback = new Observer<Bitmap>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Bitmap bitmap) {
            cityImage.setImageBitmap(bitmap);
        }
    };

    public static CityCardFragment newInstance(City city) {
        CityCardFragment fragment = new CityCardFragment();

        Bundle args = new Bundle();
        // Only the id travels in the bundle, so the full City is fetched again each time the view
        // is created.
        args.putInt("EXTRA_CITY", city.getCityId());
        fragment.setArguments(args);

        return fragment;
    }

    public void setClickListener(SearchListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showCity(final City city) {

        cityName.setText(city.getName());
        countryName.setText(city.getCountry().getName());

        // A city with no pictures leaves the image view as the layout defines it; otherwise only
        // the first picture is loaded.
        if (!city.getPictures().isEmpty()) {
            Picture picture = city.getPictures().get(0);
            picture.loadBitmap(this.getContext()).subscribe(imageCallback);
        }

        // The handler captures this city, so a later showCity call replaces it with a handler for
        // the new city.
        cityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCityLoaded(city);
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_item_dashboard_card_city, container,
                false);
        ButterKnife.bind(this, root);
        Bundle args = getArguments();
        int cityId = args.getInt("EXTRA_CITY");
        // The fragment subscribes itself, so the loaded City arrives in onNext; errors reach the
        // empty onError and are dropped.
        CityRepository.getInstance().getCity(getContext(), cityId).subscribe(this);
        return root;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the repository emits City objects; any other type throws
        // ClassCastException.
        City city = (City) o;
        showCity(city);
    }
}
