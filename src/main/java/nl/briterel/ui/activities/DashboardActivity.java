package nl.briterel.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;
import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.listener.SearchListener;
import nl.briterel.model.City;
import nl.briterel.model.SearchRequest;
import nl.briterel.model.Spot;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.DashboardCardFactory;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.DashboardAdapter;
import nl.briterel.ui.dialogs.ErrorDialog;
import nl.briterel.ui.dialogs.UpdateDialog;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;
import nl.briterel.ui.widgets.TCTextFloatingActionButton;
import nl.briterel.util.TypefaceLoader;

/**
 * Dashboard activity class
 *
 */
public class DashboardActivity extends BaseActivity implements
        Observer<SearchRequest>,
        SearchListener
{
    // Views
    @Bind(R.id.dashboard_recycler_view) RecyclerView dashboardRecyclerView;
    @Bind(R.id.dashboard_collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
    @Bind(R.id.dashboard_cover) ImageView cityImage;
    @Bind(R.id.dashboard_toolbar) Toolbar toolbar;
    @Bind(R.id.dashboard_button_map) TCTextFloatingActionButton mMapButton;
    @Bind(R.id.dashboard_button_spot_list) TCTextFloatingActionButton mListButton;
    @Bind(R.id.dashboard_button_camera) TCTextFloatingActionButton mCameraButton;

    private DashboardAdapter dashboardAdapter;
    private City currentCity;
    /**
     * True when any value from the last hasNewerCities run was true; read in onCompleted.
     */
    private boolean hasUpdates = false;

    /**
     * Starts the Dashboard activity
     *
     * @param activity      activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Check for newer cities and show the update dialog when there are any
     */
    private void checkForUpdate() {
        hasUpdates = false;
        CityRepository
                .getInstance()
                .hasNewerCities(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override public void onNext(Boolean hasUpdates) {
                        // OR-assignment, as in CityListActivity, so one newer city is enough.
                        DashboardActivity.this.hasUpdates |= hasUpdates;
                    }

                    @Override public void onError(Throwable e) {
                        ErrorDialog.create(DashboardActivity.this, "Error", e.getMessage());
                    }

                    @Override public void onCompleted() {
                        if (DashboardActivity.this.hasUpdates) {
                            // This dialog is created without a dismiss listener, so dismissing it
                            // triggers nothing here.
                            UpdateDialog.create(DashboardActivity.this);
                        }
                    }
                });
    }

    /**
     * If no location permission is granted, ask for it once; otherwise rebuild the cards for the last known location
     *
     */
    private void loadNearbyCards() {
        // If there are no permissions yet..  we need to request them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // If we haven't requested the permissions yet then request them.
            if (!SharedPrefsCacheStore.getInstance().isLocationPermissionAsked(this)) {
                // This request code must match the case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        61219);
                // Set right after the request, whatever the user answers, so later calls never
                // prompt again.
                SharedPrefsCacheStore.getInstance().setLocationPermissionAsked(this, true);
            }
        } else {
            // Reached when at least one of fine or coarse location is granted.
            ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(this);
            locationProvider
                    .getLastKnownLocation()
                    .flatMap(new Func1<Location, Observable<SearchRequest>>() {
                        @Override public Observable<SearchRequest> call(Location location) {
                            // Existing cards are dropped only once a location arrives, then
                            // rebuilt for that location.
                            dashboardAdapter.clearCards();
                            // currentCity is the one stored in onResume before this runs.
                            return DashboardCardFactory.getInstance().buildCards(DashboardActivity.this, currentCity, location);
                        }
                    })
                    .subscribe(this);
        }
    }


    /**
     * Open the list of the loaded spots
     *
     * @param spots      spot objects
     */
    @Override public void onSpotsLoaded(List<Spot> spots) {
        // Pre-sized to the spot count. The ids keep the order of the spots.
        ArrayList<Integer> spotIds = new ArrayList<>(spots.size());
        for(Spot spot : spots) {
            spotIds.add(spot.getId());
        }

        SpotListActivity.launchWithSpotIds(this, spotIds);
    }

    /**
     * Load selected city
     *
     * @param city      city object
     */
    @Override public void onCityLoaded(City city) {
        CityDetailActivity.start(this, city.getCityId());
    }

    /**
     * Add card to the dashboard
     *
     * @param searchRequest      search request (card)
     */
    public void addItem(SearchRequest searchRequest) {
        dashboardAdapter.addCard(searchRequest);
    }


    @Override public void onSpotLoaded(Spot spot) {
        SpotDetailActivity.startForSpot(this, spot.getId());
    }


    @OnClick(R.id.dashboard_button_map) public void goMap() {
        MapActivity.launch(this);
    }

    @OnClick(R.id.dashboard_button_camera) public void goToCamera() {
        CameraActivity.start(this);
    }


    /**
     * Both the app bar click and the up button lead to the city list.
     */
    @OnClick(R.id.dashboard_appbar) public void goToCityList() {
        CityListActivity.start(this);
    }

    @OnClick(R.id.dashboard_button_spot_list) public void goToSpotList() {
        SpotListActivity.launch(this);
    }

    /**
     * Click listener for back button click
     *
     */
    @Override public void onBackPressed() {
        // Back never finishes the dashboard. The task is sent to the background instead.
        moveTaskToBack(true);
    }

    /**
     * Nothing to do when all cards are loaded
     */
    @Override public void onCompleted() {}

    /**
     * Set up the dashboard views
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The up arrow is replaced by a list icon. onOptionsItemSelected maps home to the city
        // list.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_list_alt);
        }

        dashboardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dashboardAdapter = new DashboardAdapter(this, getSupportFragmentManager());
        dashboardRecyclerView.setAdapter(dashboardAdapter);

        // Buttons
        Typeface font = TypefaceLoader.createTypeface(this, "fontawesome-webfont.ttf");
        mMapButton.setFont(font);
        mMapButton.setText(getString(R.string.fa_map));
        mMapButton.setTextSize(20);
        mListButton.setFont(font);
        mListButton.setText(getString(R.string.fa_list));
        // The list glyph is drawn larger, at 28, than the map and camera glyphs at 20.
        mListButton.setTextSize(28);
        mCameraButton.setFont(font);
        mCameraButton.setText(getString(R.string.fa_camera));
        mCameraButton.setTextSize(20);


        // The tutorial appears on every create until the DASHBOARD flag is set. It is not set
        // here.
        if (!SharedPrefsCacheStore.getInstance().getFlag(this, Tutorial.DASHBOARD)) {

            TutorialDialog.showTutorial(this, Tutorial.DASHBOARD);
        }
    }

    /**
     * Create the dashboard menu
     *
     * @param menu menu
     * @return true if successfully created a menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);

        // findItem returns null if dashboard_menu lacks menu_settings, and setIcon would then
        // throw.
        MenuItem item = menu.findItem(R.id.menu_settings);
        item.setIcon(R.drawable.vc_fa_gear);

        return true;
    }

    /**
     * Show the error to the user
     *
     * @param e     exception
     */
    @Override public void onError(Throwable e) {
        // One exception type gets a short toast with the location error text. All others open an
        // error dialog titled with the simple class name.
        if (e instanceof GoogleAPIConnectionException) {
            Toast.makeText(this, getString(R.string.location_error_text), Toast.LENGTH_SHORT).show();
        } else {
            ErrorDialog.create(this, e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * Add items to the dashboard adapter
     *
     * @param searchRequest        search request
     */
    @Override public void onNext(SearchRequest searchRequest) {
        addItem(searchRequest);
    }


    /**
     * Handle the menu option (action settings)
     * @param item Menu item
     * @return true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including unknown ones, returns true. None reaches the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                goToCityList();
                break;

            case R.id.menu_settings:
                MainSettingsActivity.start(this);
                break;

            default:

                break;
        }

        return true;
    }

    /**
     * Handle the permissions request result
     *
     * @param requestCode               request code
     * @param permissions               permissions
     * @param grantResults              granted results
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 61219:
                // permissions and grantResults are parallel arrays. loadNearbyCards runs once when
                // any location permission in the result is granted.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    boolean isLocationPermissionRequest =
                            permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION);

                    if (isLocationPermissionRequest) {
                        if (grantResult == PackageManager.PERMISSION_GRANTED) {
                            loadNearbyCards();
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Get city and set city name and city image
     */
    @Override protected void onResume() {
        super.onResume();
        // Cards are first built for the cached city without a location. loadNearbyCards then runs,
        // once the city is known, and may clear them and rebuild them with a location.
        CityRepository.getInstance().getCachedCity(this)
            .flatMap(new Func1<City, Observable<SearchRequest>>() {
                @Override public Observable<SearchRequest> call(City city) {
                    currentCity = city;
                    // Assumes the cached city is non-null and has a pictures list.
                    collapsingToolbar.setTitle(currentCity.getName());
                    if (!currentCity.getPictures().isEmpty()) {
                        currentCity.getPictures().get(0).loadBitmap(DashboardActivity.this).subscribe(cityImageSubscriber);
                    }
                    dashboardAdapter.clearCards();
                    return DashboardCardFactory.getInstance().buildCards(DashboardActivity.this, city, null);
                }
            })
            .doOnCompleted(new Action0() {
                @Override public void call() {
                    loadNearbyCards();
                }
            })
            .subscribe(DashboardActivity.this);
        // Both checks run on every resume, not only on create.
        checkForUpdate();
    }

    // Subscribes to the cover picture of the city object
    Observer<Bitmap> cityImageSubscriber = new Observer<Bitmap>() {
        @Override public void onCompleted() {}

        @Override public void onError(Throwable e) {}

        @Override public void onNext(Bitmap bitmap) {
            cityImage.setImageBitmap(bitmap);
        }
    };
}
