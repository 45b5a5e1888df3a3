/*
 * Feeds a ViewPager one TipCardFragment per tip, each page narrower than the pager. setTips
 * replaces the list and notifies the pager. getItem creates a fresh fragment for the tip at the
 * requested index.
 */
package nl.briterel.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.model.Tip;
import nl.briterel.ui.fragments.TipCardFragment;

public class TipCardPagerAdapter extends FragmentStatePagerAdapter {

    final List<Tip> tips = new ArrayList<>();

    public TipCardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        return TipCardFragment.newInstance(tips.get(index));
    }

    public void setTips(List<Tip> tips) {
        this.tips.clear();
        this.tips.addAll(tips);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built again after each change, so shown pages never keep old tips.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.7 of the pager's width, so part of the next page shows beside the
        // current one.
        return 0.7f;
    }
}
