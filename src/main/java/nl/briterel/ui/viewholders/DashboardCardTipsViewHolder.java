/*
 * Shows a dashboard card with a pager of tips: a TipCardPagerAdapter is attached in the
 * constructor, and each tip list received as an Rx item is handed straight to it. Title and footer
 * actions leave the card unchanged.
 */
package nl.briterel.ui.viewholders;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import java.util.List;

import nl.briterel.listener.SearchListener;
import nl.briterel.model.Tip;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.TipCardPagerAdapter;
import rx.Observer;

public class DashboardCardTipsViewHolder extends StringActionViewHolder implements Observer<List<Tip>> {

    @Bind(R.id.card_tips_container) ViewPager tipsContainerView;

    private TipCardPagerAdapter adapter;

    public DashboardCardTipsViewHolder(View v, FragmentManager fragmentManager, SearchListener listener) {
        super(v);
        adapter = new TipCardPagerAdapter(fragmentManager);

        tipsContainerView.setAdapter(adapter);
        // The margin is in pixels, the same value the cities card uses.
        tipsContainerView.setPageMargin(50);
    }

    @Override
    public void onPrimaryAction(String title) {
    }

    public void showTips(List<Tip> tips) {
        adapter.setTips(tips);
    }

    @Override
    public void onSecondaryAction(String footer) {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Only errors give feedback; completion does nothing, since this card has no progress bar.
        Toast.makeText(getContext(), "Unable to show tips", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(List<Tip> tips) {
        showTips(tips);
    }
}
