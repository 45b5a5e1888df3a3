/*
 * Feeds a ViewPager one SpotCardFragment page per spot. setSpots replaces the list and notifies
 * the pager. getItem builds each page from the spot at that index and the listener held at that
 * moment.
 */
package nl.briterel.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.listener.SpotListener;
import nl.briterel.model.Spot;
import nl.briterel.ui.fragments.SpotCardFragment;

public class SpotCardPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Spot> spots = new ArrayList<>();
    /**
     * This is null until setListener is called. Each fragment gets the listener current when it is
     * made, so pages created earlier keep the older value.
     */
    private SpotListener listener;

    public SpotCardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int index) {
        Spot spot = spots.get(index);

        // The spot and listener are set on the new fragment right after construction, before it is
        // returned to the pager.
        SpotCardFragment cardFragment = new SpotCardFragment();
        cardFragment.setSpotClickListener(listener);
        cardFragment.setSpot(spot);

        return cardFragment;
    }

    public void setSpots(List<Spot> spots) {
        this.spots.clear();
        this.spots.addAll(spots);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built again after each change, so shown pages never keep old spots.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return spots.size();
    }

    public void setListener(SpotListener listener) {
        this.listener = listener;
    }
}
