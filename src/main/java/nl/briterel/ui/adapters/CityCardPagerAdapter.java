/*
 * Feeds a ViewPager one CityCardFragment page per city, each wired to the same SearchListener.
 * setCities replaces the whole list and notifies the pager. getItem makes a fresh fragment
 * whenever the pager asks for a page.
 */
package nl.briterel.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.listener.SearchListener;
import nl.briterel.model.City;
import nl.briterel.ui.fragments.CityCardFragment;

public class CityCardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * setCities copies entries into this list, so later changes to the caller's list do not reach
     * the pager.
     */
    final List<City> cities = new ArrayList<>();
    private SearchListener listener;

    public CityCardPagerAdapter(FragmentManager fm, SearchListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int index) {
        // A new fragment is made on each call, and index lies within 0..getCount()-1.
        CityCardFragment cityCardFragment = CityCardFragment.newInstance(cities.get(index));
        cityCardFragment.setClickListener(listener);
        return cityCardFragment;
    }

    public void setCities(List<City> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built again after each change, so shown pages never keep old cities.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return cities.size();
    }
}
