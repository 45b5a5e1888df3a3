/*
 * Shows a list of spots in one of two modes, chosen by how the screen was launched. With no id
 * extra it lists the current city's spots with tabs and a search field; with the extra it lists
 * only the spots with those ids. onCreate binds the views, builds the adapter and loads through
 * the base activity's loadSpots. showSpots, an override of the base activity, feeds the adapter,
 * and a tapped row comes back through onSpotSelected. The search text is kept in the
 * SpotRepository singleton, not in this activity, so it has to be reset explicitly.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.listener.SpotListener;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.SpotListAdapter;

/**
 * List of the chosen city's spots with the tabs and a title search, or of exactly the spots whose
 * ids were passed. A row opens the spot detail.
 */
public class SpotListActivity extends BaseActivity implements SpotListener {

    /**
     * Key of the Integer list extra; whether it is present is what selects the id mode in
     * onCreate.
     */
    private static String spotIdsExtra = "EXTRA_SPOT_IDS";

    @Bind(R.id.spot_list_toolbar)
    Toolbar toolbar;
    @Bind(R.id.spot_list_tabbar)
    TabLayout tabLayout;
    @Bind(R.id.spot_list_search)
    EditText searchView;
    @Bind(R.id.spot_list_recycler_view)
    RecyclerView recyclerView;

    private SpotListAdapter adapter;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), SpotListActivity.class);
        activity.startActivity(intent);
        // Must follow startActivity so that the new screen slides in from the right.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public static void launchWithSpotIds(Activity activity, ArrayList<Integer> spotIds) {
        Intent intent = new Intent(activity.getApplicationContext(), SpotListActivity.class);
        // An empty list still selects the id mode, because onCreate only tests the extra for null.
        intent.putIntegerArrayListExtra(spotIdsExtra, spotIds);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_list);
        // Binding must come before anything touches toolbar, tabLayout, searchView or
        // recyclerView, which are null until then.
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.title_spot_list));

        adapter = new SpotListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final ArrayList<Integer> spotIds = getIntent().getIntegerArrayListExtra(spotIdsExtra);
        if (spotIds == null) {
            // The search is shared with the other screens, so each list starts without one.
            SpotRepository.getInstance().setSearchQuery("");
            setupTabLayout(tabLayout);
            loadSpots();
        } else {
            // The list is fixed to the given ids, so the tabs and the search are hidden instead of
            // being set up.
            tabLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            // The function is given a City and asks the repository for the passed ids within it;
            // capturing spotIds in it is why that local is final.
            loadSpots(new Func1<City, Observable<List<Spot>>>() {
                @Override
                public Observable<List<Spot>> call(City city) {
                    return SpotRepository.getInstance().getSpotsByIds(SpotListActivity.this, city, spotIds);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared on the way out as well, so whichever screen comes next also starts unfiltered.
        SpotRepository.getInstance().setSearchQuery("");
    }

    @OnTextChanged(R.id.spot_list_search)
    void onSearchChanged(CharSequence query) {
        // The query goes into the repository rather than into loadSpots, which is why the reload
        // takes no argument.
        SpotRepository.getInstance().setSearchQuery(query.toString());
        loadSpots();
    }

    @Override
    void showSpots(List<Spot> spots) {
        adapter.setSpots(spots);
    }

    @Override
    public void onSpotSelected(Spot spot) {
        openSpotDetails(spot);
    }
}
