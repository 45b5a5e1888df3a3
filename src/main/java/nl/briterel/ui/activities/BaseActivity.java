/*
 * Shared screen base that wires the toolbar's up button to finish, adds a two-tab all/saved
 * switch, and loads spots for the city that CityRepository holds. loadSpots and loadPendingSpot
 * both go through loadSpots(source), which flat-maps the cached city into a spot stream. Each
 * emitted list is stored in spots, passed to showSpots, and followed by a rebuilt filter panel.
 * Subclasses override showSpots and showSpot; by default nothing is drawn and a chosen spot opens
 * the detail screen. Filter toggles and tab changes feed back into loadSpots.
 */
package nl.briterel.ui.activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableLayout;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotType;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.dialogs.ErrorDialog;

/**
 * Base of every screen but the splash: toolbar, tabs all / saved, error messages, and the spots of
 * the chosen city, shown through showSpots and showSpot.
 */
public class BaseActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Position of the saved tab; any other position loads all spots.
     */
    private static final int TAB_SAVED = 1;

    /**
     * Set from the tab position in onTabSelected. It starts at 0, so the all-spots source is used
     * until the saved tab is chosen.
     */
    private int selectedTab;
    // Played by finish(); 0 keeps the default transition.
    private int enterAnimation, exitAnimation;
    /**
     * The spots last shown, searched by showSpotById.
     */
    private List<Spot> spots = new ArrayList<>();

    /**
     * loadSpots calls this with the exception's class name as the title.
     */
    public void showMessage(String title, String message) {
        ErrorDialog.create(this, title, message);
    }

    protected void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is nullable, so title and up-arrow setup are guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    protected void setupTabLayout(TabLayout tabLayout) {
        // Order matters: all is position 0 and saved is position 1, matching TAB_SAVED.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_all));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_saved));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not trigger loadSpots.
        tabLayout.addOnTabSelectedListener(this);
    }

    protected void applyBackground(View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * The animations finish() plays when this screen closes.
     */
    protected void setTransitionAnimations(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    /**
     * Shows the progress view at the given fraction (0 to 1) of its parent's width.
     */
    protected void setWidthFraction(double fraction, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The parent must already be laid out, since before layout getWidth is 0 and the view gets
        // width 0. For example, a 400 px parent at 0.25 gives 100 px; the cast truncates any
        // fraction of a pixel.
        params.width = (int) (((View) view.getParent()).getWidth() * fraction);
        view.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
    }

    protected void navigateUp() {
        // Goes through the overridden finish, so any closing animation still plays.
        finish();
    }

    public void openSpotDetails(Spot spot) {
        SpotDetailActivity.startForSpot(this, spot.getId());
    }

    /**
     * The chosen city's spots for the selected tab, limited to the selected spot types and the
     * search. Types are selected again when none are, e.g. when the spots came from a cache.
     */
    void loadSpots() {
        // Checked on every call, not only the first, so the selection is restored whenever the
        // count drops back to 0.
        if (SpotRepository.getInstance().getFavouriteCount() == 0) {
            SpotRepository.getInstance().loadFavourites(this);
        }
        loadSpots(new Func1<City, Observable<List<Spot>>>() {
            @Override
            public Observable<List<Spot>> call(City city) {
                // selectedTab is read when the city arrives, not when loadSpots is called. Both
                // repository calls here pass true, while loadPendingSpot passes false.
                return (selectedTab == TAB_SAVED)
                        ? SpotRepository.getInstance().getSavedSpots(BaseActivity.this, city, true)
                        : SpotRepository.getInstance().loadSpots(BaseActivity.this, city, true);
            }
        });
    }

    /**
     * All spots of the chosen city, so that the spot a screen was opened for is among them.
     */
    void loadPendingSpot() {
        loadSpots(new Func1<City, Observable<List<Spot>>>() {
            @Override
            public Observable<List<Spot>> call(City city) {
                // Same repository call as the all tab, but with false where loadSpots passes true.
                return SpotRepository.getInstance().loadSpots(BaseActivity.this, city, false);
            }
        });
    }

    /**
     * Shows the spots that source gives for the chosen city and refills the filter panel.
     */
    void loadSpots(Func1<City, Observable<List<Spot>>> source) {
        // Each list the chosen source emits replaces spots before showSpots runs, so showSpotById
        // searches what is on screen.
        CityRepository.getInstance().getCachedCity(this)
                .flatMap(source)
                .subscribe(new Observer<List<Spot>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the city lookup and from the spot source both end here, and
                        // the dialog is titled with the exception type, e.g. IOException.
                        showMessage(e.getClass().getSimpleName(), e.getMessage());
                    }

                    @Override
                    public void onNext(List<Spot> spots) {
                        // Stored before showSpots so that an override calling showSpotById finds
                        // the new list.
                        BaseActivity.this.spots = spots;
                        showSpots(spots);
                        showFilters();
                    }
                });
    }

    /**
     * One toggle per spot type in the filter panel, where the layout has one; a toggle selects or
     * deselects its type and reloads the spots.
     */
    private void showFilters() {
        // findViewById returns null on layouts without the panel, which ends the method before any
        // types are fetched.
        final TableLayout filterTable = findViewById(R.id.filters_table_view);
        if (filterTable == null) {
            return;
        }
        SpotRepository.getInstance().getSpotTypes(this).subscribe(new Observer<List<SpotType>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<SpotType> types) {
                // Cleared first because showFilters runs after every spot load; otherwise each
                // load would append another set of toggles.
                filterTable.removeAllViews();
                for (final SpotType type : types) {
                    SwitchCompat toggle = new SwitchCompat(BaseActivity.this);
                    toggle.setText(type.getText());
                    toggle.setCompoundDrawablesWithIntrinsicBounds(type.getIcon(BaseActivity.this), null, null, null);
                    // setChecked runs before the listener is attached, so showing the stored state
                    // does not itself trigger a reload.
                    toggle.setChecked(SpotRepository.getInstance().isFavourite(type));
                    toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton button, boolean on) {
                            SpotRepository.getInstance().setSpotFavourite(type, on);
                            // Each flip reloads the spots, which rebuilds this table, so the
                            // toggle the user touched is replaced by a new one.
                            loadSpots();
                        }
                    });
                    filterTable.addView(toggle);
                }
            }
        });
    }

    void showSpotById(int id) {
        // Linear search of the last shown list; an id that is not present does nothing.
        for (Spot spot : spots) {
            if (spot.getId() == id) {
                showSpot(spot);
            }
        }
    }

    /**
     * Empty by default; list screens override it to draw the spots.
     */
    void showSpots(List<Spot> spots) {
    }

    void showSpot(Spot spot) {
        // Goes through openSpotDetails, which passes only the spot's id to SpotDetailActivity.
        openSpotDetails(spot);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only position 1 loads saved spots; position 0 and any other position load all spots.
        selectedTab = tab.getPosition();
        loadSpots();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * A spot saved or removed in the spot detail changes the saved tab, so that tab reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result gets only the superclass handling.
        if (requestCode == SpotDetailActivity.requestCode && resultCode == SpotDetailActivity.resultChanged
                && selectedTab == TAB_SAVED) {
            loadSpots();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that setupToolbar enables.
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that overridePendingTransition applies to this closing.
        // Only exitAnimation is checked, so a set exit with an enter of 0 still overrides the
        // default.
        if (exitAnimation != 0) {
            overridePendingTransition(enterAnimation, exitAnimation);
        }
    }
}
