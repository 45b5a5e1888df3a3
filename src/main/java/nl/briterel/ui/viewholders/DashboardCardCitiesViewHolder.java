/*
 * Shows a dashboard card with a horizontal pager of cities plus one indicator view per city, and
 * keeps the selected indicator in step with the current page. The city list arrives as an Rx
 * observer item and goes to a CityCardPagerAdapter created in the constructor, which also receives
 * the search listener. The card title comes in through onPrimaryAction.
 */
package nl.briterel.ui.viewholders;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.util.List;

import nl.briterel.listener.SearchListener;
import nl.briterel.model.City;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.CityCardPagerAdapter;
import rx.Observer;

public class DashboardCardCitiesViewHolder extends StringActionViewHolder
        implements ViewPager.OnPageChangeListener, Observer<List<City>> {

    @Bind(R.id.card_cities_container) ViewPager citiesView;
    @Bind(R.id.card_title_text) TextView mTitleView;
    @Bind(R.id.card_cities_indicator) LinearLayout mIndicatorLayout;

    private CityCardPagerAdapter adapter;

    public DashboardCardCitiesViewHolder(View itemView, FragmentManager fragmentManager, SearchListener listener) {
        super(itemView);
        adapter = new CityCardPagerAdapter(fragmentManager, listener);

        citiesView.setAdapter(adapter);
        // The page margin is in pixels, so the gap between city pages varies with screen density.
        citiesView.setPageMargin(50);
        citiesView.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every indicator is cleared first so that only one stays selected.
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            mIndicatorLayout.getChildAt(i).setSelected(false);
        }

        // Relies on showCities having inflated one indicator for each page of the adapter.
        mIndicatorLayout.getChildAt(position).setSelected(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPrimaryAction(String title) {
        mTitleView.setText(title);
    }

    public void showCities(List<City> cities) {
        // Old indicators are removed before the new list is applied, so repeated loads do not pile
        // up indicators.
        mIndicatorLayout.removeAllViews();
        adapter.setCities(cities);

        for (int i = 0; i < cities.size(); i++) {
            LayoutInflater.from(getContext())
                  .inflate(R.layout.item_indicator, mIndicatorLayout)
                  .setTag(i);
        }

        // The pager may keep its current item across reloads; if that index has no indicator, for
        // example with an empty list, nothing is selected.
        View selectedIndicator = mIndicatorLayout.getChildAt(citiesView.getCurrentItem());
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(true);
        }
    }

    @Override
    public void onSecondaryAction(String footer) {

    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(getContext(), "Unable to show cities", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(List<City> cities) {
        showCities(cities);
    }
}
