package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func2;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.CityListAdapter;
import nl.briterel.ui.dialogs.ErrorDialog;
import nl.briterel.ui.dialogs.UpdateDialog;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;

/**
 * Controller for the city list activity
 *
 */
public class CityListActivity extends BaseActivity implements
        DialogInterface.OnDismissListener,
        Observer<City>,
        CityListAdapter.OnCityClickListener
{

    @Bind(R.id.city_list_recycler_view) RecyclerView cityListRecyclerView;
    @Bind(R.id.city_list_current_city_container) LinearLayout currentCityContainer;
    @Bind(R.id.city_list_current_city_name) TextView currentCityName;
    @Bind(R.id.city_list_current_city_image) ImageView currentCityImage;
    @Bind(R.id.city_list_header_all_cities) TextView headerAllCities;
    @Bind(R.id.city_list_toolbar) Toolbar cityListToolbar;
    @Bind(R.id.city_list_loader) ProgressBar mLoader;


    /**
     * Intent extra key written by start and read back in onCreate. Both sides must use this same
     * constant.
     */
    private static String extraFromDashboard = "EXTRA_FROM_DASHBOARD";
    private boolean fromDashboard;
    private City currentCity;

    private CityListAdapter adapter;
    private boolean hasUpdates = false;

    /**
     * Start a city list activity
     *
     * @param activity      activity
     */
    public static void start(Activity activity) {
        // The extra is true only when the caller is a DashboardActivity. back() uses it to choose
        // between finishing and moving the task to the back.
        Intent intent = new Intent(activity.getApplicationContext(), CityListActivity.class);
        intent.putExtra(extraFromDashboard, activity instanceof DashboardActivity);
        activity.startActivity(intent);
    }

    /**
     * Load cities from the repository, sorted by name
     */
    private void loadCities() {
        CityRepository.getInstance().getCities(this)
                .sorted(new Func2<City, City, Integer>() {
                    @Override public Integer call(City city1, City city2) {
                        // String.compareTo is case-sensitive and compares UTF-16 code units, so
                        // "Zwolle" sorts before "amsterdam". A city with a null name throws a
                        // NullPointerException here.
                        return city1.getName().compareTo(city2.getName());
                    }
                })
                .subscribe(this);
    }

    /**
     * Check for newer cities and show the update dialog when there are any
     */
    private void checkForUpdate() {
        // Reset before each check so the flag reflects only this run. onNext ORs into it, so one
        // true emission keeps it true.
        hasUpdates = false;
        CityRepository.getInstance().getCachedCity(this)
            .flatMap(new Func1<City, Observable<Boolean>>() {
                @Override public Observable<Boolean> call(City city) {
                    // Kept for onCompleted, which shows the dialog only once a cached city has
                    // been seen.
                    currentCity = city;
                    return CityRepository.getInstance().hasNewerCities(CityListActivity.this);
                }
            })
            .subscribe(new Observer<Boolean>() {
                @Override public void onNext(Boolean hasUpdates) {
                    // OR-assignment, so a later false cannot clear an earlier true.
                    CityListActivity.this.hasUpdates |= hasUpdates;
                }

                @Override public void onError(Throwable e) {
                    ErrorDialog.create(CityListActivity.this, "Error", e.getMessage());
                }

                @Override public void onCompleted() {
                    if (CityListActivity.this.hasUpdates && currentCity != null) {
                        // Dismissing the update dialog reaches onDismiss below, which loads the
                        // cities again.
                        UpdateDialog.create(CityListActivity.this)
                                .setOnDismissListener(CityListActivity.this);
                    }
                }
            });
    }

    /**
     * Launches the CityDetailActivity for the clicked city
     *
     * @param city clicked city object
     */
    @Override public void onCityClick(City city) {
        CityDetailActivity.start(this, city.getCityId());
    }

    /**
     * Leaves the city list: finishes when opened from the dashboard, otherwise moves the task to the back.
     * Also bound to the current city container.
     *
     */
    @OnClick(R.id.city_list_current_city_container)
    public void back() {
        // finish() removes this screen from the stack. moveTaskToBack instead sends the whole task
        // to the background and keeps this activity alive.
        if (fromDashboard) {
            finish();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * The hardware back key follows the same rule as the home button and the current-city header.
     */
    @Override public void onBackPressed() {
        back();
    }

    /**
     * Add city to the adapter
     *
     * @param city      city object
     */
    public void addCity(City city) {
        // The adapter is created in onCreate, so this must not run before it.
        adapter.addCity(city);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);

        setSupportActionBar(cityListToolbar);

        // Defaults to true, so an intent without the extra behaves as if opened from the dashboard
        // and back() finishes.
        fromDashboard = getIntent().getBooleanExtra(extraFromDashboard, true);

        // The up arrow and title are set only when opened from the dashboard.
        if (getSupportActionBar() != null  && fromDashboard) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.title_cities));
        }


        // The loader stays visible until the city stream's onCompleted hides it.
        mLoader.setVisibility(View.VISIBLE);

        cityListRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter = new CityListAdapter(this);
        cityListRecyclerView.setAdapter(adapter);

        // The cached city fills the header first. The full list is loaded from this stream's
        // onCompleted, or from its onError when the city or its picture fails to load.
        CityRepository.getInstance().getCachedCity(this)
            .flatMap(new Func1<City, Observable<Bitmap>>() {
                @Override public Observable<Bitmap> call(City city) {
                    currentCityContainer.setVisibility(View.VISIBLE);
                    currentCityName.setText(city.getName());
                    headerAllCities.setVisibility(View.VISIBLE);
                    // Only the first picture is loaded, and only when the city has at least one.
                    return (city.getPictures().size() > 0)? city.getPictures().get(0)
                            .loadBitmap(CityListActivity.this) : Observable.<Bitmap>empty();
                }
            })
            .subscribe(new Observer<Bitmap>() {
                @Override public void onCompleted() {
                    loadCities();
                }

                @Override public void onError(Throwable e) {
                    loadCities();
                }

                @Override public void onNext(Bitmap bitmap) {
                    currentCityImage.setImageBitmap(bitmap);
                }
            });
    }

    @Override public void onCompleted() {
        // Stop the loading animation
        mLoader.setVisibility(View.GONE);

        // The update check runs only when at least one city reached the adapter, and only until a
        // cached city was seen, so the reload after the update dialog does not ask again.
        if (adapter.getItemCount() > 0 && currentCity == null) {
            checkForUpdate();
        }
        // The tutorial appears on every completed load until the CITY_LIST flag is set. It is not
        // set here.
        if (!SharedPrefsCacheStore.getInstance().getFlag(this, Tutorial.CITY_LIST)) {
            TutorialDialog.showTutorial(this, Tutorial.CITY_LIST);
        }

    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Every dialog that registers this activity as its dismiss listener reloads the list, into a
     * new adapter so the cities are not added twice.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        adapter = new CityListAdapter(this);
        cityListRecyclerView.setAdapter(adapter);
        loadCities();
    }

    @Override public void onError(Throwable e) {
        e.printStackTrace();
        // The exception's full class name becomes the message title.
        showMessage(e.getClass().getName(), e.getMessage());
    }

    @Override public void onNext(City city) {
        addCity(city);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {

            // The action bar up button shares the back() behaviour.
            case android.R.id.home:
                back();
                retValue = true;
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
}
