/*
 * Shows a dashboard of search cards, one per SearchRequest, each drawn by a holder type chosen
 * from the request's SearchType. The type's ordinal serves as the view type, so
 * createCardViewHolder inflates the matching card layout and bindCard subscribes that holder to
 * the matching results observable. Cards are appended with addCard and removed only all at once
 * with clearCards. The FragmentManager and SearchListener given at construction are passed into
 * the holders that need them.
 */
package nl.briterel.ui.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.listener.SearchListener;
import nl.briterel.model.SearchRequest;
import nl.briterel.briterel.R;
import nl.briterel.ui.viewholders.DashboardCardCitiesViewHolder;
import nl.briterel.ui.viewholders.DashboardCardSpotsViewHolder;
import nl.briterel.ui.viewholders.DashboardCardTipsViewHolder;
import nl.briterel.ui.viewholders.StringActionViewHolder;

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * Cards are kept in display order, so a position in this list is the adapter position.
     */
    private final List<SearchRequest> cards = new ArrayList<>();
    private SearchListener listener;
    private FragmentManager fragmentManager;

    public DashboardAdapter(SearchListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal doubles as the view type. For example, CITIES maps to CITIES.ordinal()
        // and comes back to createCardViewHolder, which compares it against the same ordinals.
        return cards.get(position).getType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built by createCardViewHolder extends StringActionViewHolder, so the cast
        // holds for each view type it accepts.
        bindCard((StringActionViewHolder) holder, position);
    }


    public void addCard(SearchRequest request) {
        // The card is inserted at the old size: with 2 cards the new one is position 2.
        int lastPosition = cards.size();
        cards.add(request);
        notifyItemInserted(lastPosition);
    }

    public void bindCard(StringActionViewHolder holder, int position) {
        SearchRequest request = cards.get(position);

        // The query and the filter are handed to the holder on every bind, before any subscription
        // is made.
        holder.onPrimaryAction(request.getQuery());

        holder.onSecondaryAction(request.getFilter());

        // A subscription happens only when the holder matches the request type. A mismatched
        // holder receives no results, and every bind cancels the holder's last subscription and
        // subscribes again.
        if (holder.subscription != null) holder.subscription.unsubscribe();
        switch (request.getType()) {
            case SPOTS:
                if (holder instanceof DashboardCardSpotsViewHolder) {
                    DashboardCardSpotsViewHolder spotsCardView = (DashboardCardSpotsViewHolder) holder;
                    holder.subscription = request.getSpotsObservable().subscribe(spotsCardView);
                }
                break;
            case CITIES:
                if (holder instanceof DashboardCardCitiesViewHolder) {
                    DashboardCardCitiesViewHolder citiesCardView = (DashboardCardCitiesViewHolder) holder;
                    holder.subscription = request.getCitiesObservable().subscribe(citiesCardView);
                }
                break;
            case TIPS:
                if (holder instanceof DashboardCardTipsViewHolder) {
                    DashboardCardTipsViewHolder tipsCardView = (DashboardCardTipsViewHolder) holder;
                    holder.subscription = request.getTipsObservable().subscribe(tipsCardView);
                }
                break;
        }
    }

    public StringActionViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        StringActionViewHolder holder;
        if (viewType == SearchRequest.SearchType.SPOTS.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_spots_card, parent, false);
            holder = new DashboardCardSpotsViewHolder(view, listener);
        } else if (viewType == SearchRequest.SearchType.CITIES.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_cities_card, parent, false);
            // Only the cities and tips cards receive the FragmentManager, while the spots card
            // gets just the listener.
            holder = new DashboardCardCitiesViewHolder(view, fragmentManager, listener);
        } else if (viewType == SearchRequest.SearchType.TIPS.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_tips_card, parent, false);
            holder = new DashboardCardTipsViewHolder(view, fragmentManager, listener);
        } else {
            // Any view type outside the three ordinals fails here instead of returning a holder
            // for the wrong layout.
            throw new IllegalStateException("Type " + viewType + " is not supported");
        }
        return holder;
    }

    public void clearCards() {
        cards.clear();
        // A full refresh is sent because every position is gone at once.
        notifyDataSetChanged();
    }
}
