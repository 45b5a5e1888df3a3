/*
 * Shows cities in a RecyclerView and loads each row's first picture asynchronously. Cities are
 * only appended, through addCity, which notifies just the inserted row. Each CityViewHolder
 * subscribes itself as an rx Observer to the picture's bitmap load and keeps the Subscription, so
 * a rebind can cancel a load meant for a recycled row. Clicks are mapped back to the adapter's
 * list by the holder's current adapter position.
 */
package nl.briterel.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.model.City;
import nl.briterel.briterel.R;
import rx.Subscription;

public class CityListAdapter extends RecyclerView.Adapter {

    private final List<City> cities = new ArrayList<>();
    private OnCityClickListener listener;

    public CityListAdapter(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }


    public void addCity(City city) {
        // The old size is the new item's index: with 3 cities the new one lands at position 3.
        int lastPosition = cities.size();
        cities.add(city);
        notifyItemInserted(lastPosition);
    }

    public void bindCity(CityViewHolder holder, int position) {
        holder.bindCity(cities.get(position));
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_city, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * This class is inner, not static, so it can read the adapter's cities and listener when
     * clicked.
     */
    class CityViewHolder extends RecyclerView.ViewHolder implements rx.Observer {

        @Bind(R.id.city_list_item_root)
        RelativeLayout mListItemRoot;
        @Bind(R.id.city_name)
        TextView cityName;
        @Bind(R.id.country_name)
        TextView countryName;
        @Bind(R.id.city_image)
        ImageView cityImage;

        Context context;
        /**
         * This is the load for the city last bound to this holder, and it stays null until a city
         * with pictures is bound.
         */
        Subscription imageLoad;

        public CityViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void showImage(Bitmap image) {
            cityImage.setImageBitmap(image);
        }


        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        /**
         * Each emitted value is cast to Bitmap and shown. Completion and errors leave the cleared
         * image as it is.
         */
        @Override
        public void onNext(Object o) {
            showImage((Bitmap) o);
        }

        public void bindCity(City city) {
            cityName.setText(city.getName());
            countryName.setText(city.getCountry().getName());
            mListItemRoot.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(context, android.R.color.white));

            // The picture of the city bound before is cleared and its load, if still running, cancelled.
            cityImage.setImageDrawable(null);
            if (imageLoad != null) imageLoad.unsubscribe();
            // A city without pictures keeps the empty image and gets no new subscription.
            if (!city.getPictures().isEmpty()) {
                imageLoad = city.getPictures().get(0).loadBitmap(context).subscribe(this);
            }
        }

        @OnClick(R.id.city_list_item_root)
        public void onClick() {
            // NO_POSITION occurs when the row was removed or not yet laid out. The click is then
            // dropped instead of reading a wrong index.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onCityClick(cities.get(getAdapterPosition()));
            }
        }

    }

    public interface OnCityClickListener {
        void onCityClick(City city);
    }
}
