/*
 * Shows the details of one spot. Callers start the screen for result with a spot id and optionally
 * a city id. onCreate loads the spot through an RxJava chain over the city and spot repositories
 * and subscribes this activity as the Observer, so the result reaches onNext, which fills every
 * bound view via setSpot. The spot field stays null until that first onNext, and the map,
 * favourite and contact handlers read it. currentCity is set only on the cached-city path and
 * gates category navigation, while a finished favourite toggle switches the reported result from
 * resultCanceled to resultChanged.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.OpeningHours;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotType;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.AccountManager;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.dialogs.ErrorDialog;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;
import nl.briterel.ui.fragments.LoginContainerDialogFragment;
import nl.briterel.ui.widgets.TCTextFloatingActionButton;
import nl.briterel.util.TypefaceLoader;
import nl.briterel.util.ViewAnimator;
import nl.briterel.util.exception.AlwaysOpenException;
import nl.briterel.util.exception.InvalidHoursException;

/**
 * The activity is the Observer of its own spot load: onNext hands the spot to setSpot, and onError
 * shows an error dialog.
 */
public class SpotDetailActivity extends BaseActivity implements Observer<Spot> {

    /**
     * These extra keys link the two start methods to onCreate. They are static but not final, so
     * they must not be reassigned while a launch is pending.
     */
    private static String spotIdExtra = "EXTRA_SPOT_ID";
    private static String cityIdExtra = "EXTRA_CITY_ID";
    private static String actionsShouldHideExtra = "EXTRA_ACTIONS_SHOULD_HIDE";

    /**
     * Both start methods pass this code to startActivityForResult, so the parent can recognise
     * results coming from this screen.
     */
    public static int requestCode = 200;

    /**
     * The platform's cancelled result. It is set in onCreate, so leaving without changes reports
     * it.
     */
    public static int resultCanceled = RESULT_CANCELED;
    /**
     * Set only at the end of toggleFavourite, after the saved state of the spot has been flipped
     * in SpotRepository.
     */
    public static int resultChanged = 1;

    /**
     * Null until the first onNext. updateFavouriteButton, openMap, onMyCitiestButtonClicked and
     * the contact listeners all dereference it, so they depend on the load having finished.
     */
    private Spot spot;
    /**
     * The spot load, cancelled in onDestroy so a closed screen gets no late result.
     */
    private Subscription spotSubscription;
    /**
     * Starts as false, so the first tap on the opening-hours header takes the expand branch and
     * turns the arrow to 180 degrees; each tap then flips it.
     */
    private boolean openingHoursExpanded = false;
    /**
     * Assigned only inside the cached-city flatMap in onCreate. It stays null when a city id extra
     * was given, and openCategory then does nothing.
     */
    private City currentCity;

    /**
     * The bound fields are package-private so the binder in this package can assign them during
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.spot_detail_toolbar)
    Toolbar toolbar;

    @Bind(R.id.spot_detail_collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.spot_detail_image)
    ImageView spotImage;
    @Bind(R.id.spot_detail_subtitle)
    TextView subtitle;
    @Bind(R.id.spot_detail_description)
    ExpandableTextView spotDescription;
    @Bind(R.id.toggle_collapse_icon)
    TextView toggleCollapseIcon;
    @Bind(R.id.background_gradient)
    View backgroundGradient;
    @Bind(R.id.spot_detail_distance)
    TextView distanceTextView;
    @Bind(R.id.spot_detail_price)
    TextView priceTextView;
    @Bind(R.id.spot_detail_wifi_header)
    TextView wifiHeaderTextView;
    @Bind(R.id.spot_detail_wifi)
    TextView wifiTextView;

    @Bind(R.id.spot_detail_categories_container)
    LinearLayout categoriesContainer;

    @Bind(R.id.arrow_icon)
    TextView openingHourArrowView;
    @Bind(R.id.open_now_header)
    TextView openNowHeader;
    @Bind(R.id.open_now_message)
    TextView openNowMessage;
    @Bind(R.id.opening_hours_table)
    TableLayout openingHoursTable;

    @Bind(R.id.spot_address_1)
    TextView spotAddressLine1;
    @Bind(R.id.spot_address_2)
    TextView spotAddressLine2;

    @Bind(R.id.phone_text)
    TextView phoneNumberTextView;
    @Bind(R.id.web_text)
    TextView websiteTextView;
    @Bind(R.id.mail_text)
    TextView emailTextView;

    @Bind(R.id.spot_detail_button_add_spot)
    TCTextFloatingActionButton buttonAddRemoveFromMyCitiest;

    @Bind(R.id.spot_detail_button_map)
    TCTextFloatingActionButton buttonMap;

    @Bind(R.id.spot_detail_button_camera)
    TCTextFloatingActionButton buttonCamera;

    /**
     * Opens the screen for a spot in the cached city, so onCreate takes the getCachedCity path.
     * The three action buttons are hidden only when the caller is a CityDetailActivity.
     */
    public static void startForSpot(Activity parentActivity, int spotId) {
        Intent intent = new Intent(parentActivity.getApplicationContext(), SpotDetailActivity.class);
        intent.putExtra(spotIdExtra, spotId);
        intent.putExtra(actionsShouldHideExtra, (parentActivity instanceof CityDetailActivity));
        parentActivity.startActivityForResult(intent, requestCode);
        parentActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Adding the city id makes onCreate load that city by id and hide the three action buttons
     * whatever the caller is, so the hide flag written here has no extra effect on that path.
     */
    public static void startForSpotInCity(Activity parentActivity, int cityId, int spotId) {
        Intent intent = new Intent(parentActivity.getApplicationContext(), SpotDetailActivity.class);
        intent.putExtra(spotIdExtra, spotId);
        intent.putExtra(cityIdExtra, cityId);
        intent.putExtra(actionsShouldHideExtra, (parentActivity instanceof CityDetailActivity));
        parentActivity.startActivityForResult(intent, requestCode);
        parentActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Works only for spots from the cached city, where currentCity was set. It clears every
     * favourite category and then marks just the tapped one, so the spot list opens with that
     * single category selected in the repository.
     */
    private void openCategory(final SpotType category) {
        if (currentCity != null) {
            SpotRepository.getInstance().clearFavourites();
            SpotRepository.getInstance().setSpotFavourite(category, true);
            SpotListActivity.launch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_detail);

        // Must come after setContentView, because the binder looks up the views in the layout that
        // call inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The default 0 means the extra was missing.
        final int spotId = getIntent().getIntExtra(spotIdExtra, 0);

        // finish() does not leave onCreate; the rest of this method still runs, including the
        // subscription below with spot id 0.
        if (spotId == 0) {
            finish();
        }

        // A missing city id reads as 0 and selects the cached-city branch.
        int cityId = getIntent().getIntExtra(cityIdExtra, 0);
        Observable<Spot> observable;
        // Spot from another city: load that city, then the spot inside it, and leave currentCity
        // null.
        if (cityId != 0) {
            buttonAddRemoveFromMyCitiest.setVisibility(View.GONE);
            buttonCamera.setVisibility(View.GONE);
            buttonMap.setVisibility(View.GONE);

            // flatMap makes getSpot run only after the city has been emitted, and passes that city
            // in. A failure in either step reaches onError.
            observable = CityRepository.getInstance().getCity(this, cityId).flatMap(new Func1<City, Observable<Spot>>() {
                @Override
                public Observable<Spot> call(City city) {
                    return SpotRepository.getInstance().getSpot(SpotDetailActivity.this, city, spotId);
                }
            });
        } else {
            // currentCity is written inside call, so it is only set once the cached city has been
            // emitted, just before the spot is requested.
            observable = CityRepository.getInstance().getCachedCity(this).flatMap(new Func1<City, Observable<Spot>>() {
                @Override
                public Observable<Spot> call(City city) {
                    currentCity = city;
                    return SpotRepository.getInstance().getSpot(SpotDetailActivity.this, city, spotId);
                }
            });
        }

        // Subscribing starts the load. The subscription is kept so onDestroy can cancel it.
        spotSubscription = observable.subscribe(this);

        // On the cached-city path, this is the only place the buttons get hidden; it depends on
        // which activity started this one.
        if (getIntent().getBooleanExtra(actionsShouldHideExtra, false)) {
            buttonAddRemoveFromMyCitiest.setVisibility(View.GONE);
            buttonMap.setVisibility(View.GONE);
            buttonCamera.setVisibility(View.GONE);
        }

        // The three buttons show glyphs from the loaded icon font, with the fa_ strings supplying
        // the characters. The plus glyph gets size 28, and map and camera get 20.
        Typeface font = TypefaceLoader.createTypeface(this, "fontawesome-webfont.ttf");

        buttonAddRemoveFromMyCitiest.setFont(font);
        buttonAddRemoveFromMyCitiest.setText(getString(R.string.fa_plus));
        buttonAddRemoveFromMyCitiest.setTextSize(28);

        buttonMap.setFont(font);
        buttonMap.setText(getString(R.string.fa_map));
        buttonMap.setTextSize(20);

        buttonCamera.setFont(font);
        buttonCamera.setText(getString(R.string.fa_camera));
        buttonCamera.setTextSize(20);

        setResult(resultCanceled);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the tutorial keeps appearing until the SPOT_DETAIL flag in
        // SharedPrefsCacheStore is set.
        if (!SharedPrefsCacheStore.getInstance().getFlag(this, Tutorial.SPOT_DETAIL)) {
            TutorialDialog.showTutorial(this, Tutorial.SPOT_DETAIL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the load from calling onNext, and so touching views, after the
        // activity is destroyed.
        spotSubscription.unsubscribe();
    }

    /**
     * Builds one line from two runs: first in the default font colour, second in the inactive
     * colour. For price level 2, first holds two euro glyphs and second holds one, so two of the
     * three glyphs look active.
     */
    private void setPriceText(String first, String second) {
        SpannableStringBuilder priceText = new SpannableStringBuilder();

        SpannableString span = new SpannableString(first);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.defaultFontColor)), 0, span.length(), 0);
        priceText.append(span);

        span = new SpannableString(second);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.defaultFontColorInactive)), 0, second.length(), 0);
        priceText.append(span);

        priceTextView.setText(priceText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows the minus glyph when the repository reports the spot as saved, and the plus glyph
     * otherwise.
     */
    private void updateFavouriteButton() {
        if (SpotRepository.getInstance().isSpotSaved(this, spot.getId())) {
            buttonAddRemoveFromMyCitiest.setText(getString(R.string.fa_minus));
        } else {
            buttonAddRemoveFromMyCitiest.setText(getString(R.string.fa_plus));
        }
    }

    /**
     * Called from setSpot and fills every section from the spot field.
     */
    private void populateSpotDetails() {
        collapsingToolbarLayout.setTitle(spot.getTitle());

        // Only the first picture is loaded. onError is empty, so a failed load leaves the header
        // image as it was.
        if (!spot.getPictures().isEmpty()) {
            spot.getPictures().get(0).loadBitmap(this).subscribe(new Observer<Bitmap>() {
                @Override public void onCompleted() { }
                @Override public void onError(Throwable e) { }

                @Override public void onNext(Bitmap bitmap) {
                    setImage(bitmap);
                }

                public void setImage(Bitmap image) {
                    spotImage.setImageBitmap(image);
                }
            });
        }

        subtitle.setText(spot.getSubtitle());
        spotDescription.setInterpolator(new AccelerateDecelerateInterpolator());
        // The description is parsed as HTML, so markup in it shows as formatting rather than raw
        // tags.
        spotDescription.setText(Html.fromHtml(spot.getDescription()));

        distanceTextView.setText(spot.getDistanceText(this));

        // Levels 0 to 3 are handled. Any other value leaves priceTextView with whatever text it
        // already had.
        switch (spot.getPriceLevel()) {
            case 0:
                priceTextView.setText(R.string.free);
                break;
            case 1:
                setPriceText(getString(R.string.fa_euro) + " ", getString(R.string.fa_euro) + " " + getString(R.string.fa_euro));
                break;
            case 2:
                setPriceText(getString(R.string.fa_euro) + " " + getString(R.string.fa_euro) + " ", getString(R.string.fa_euro));
                break;
            case 3:
                setPriceText(getString(R.string.fa_euro) + " " + getString(R.string.fa_euro) + " " + getString(R.string.fa_euro), "");
                break;
        }

        // The wifi glyph is dimmed to 20% opacity when there is no wifi.
        if (spot.isWifi()) {
            wifiHeaderTextView.setText(R.string.wifi_available);
            wifiTextView.setAlpha(1f);
        } else {
            wifiHeaderTextView.setText(R.string.wifi_unavailable);
            wifiTextView.setAlpha(0.2f);
        }

        // These helpers append inflated rows to their containers.
        populateCategories();
        populateOpenNow();

        populateContactInfo();
    }

    private void populateCategories() {
        for (SpotType category : spot.getSpotTypes()) {

            // The container is passed so the row gets its layout params. attachToRoot is false
            // because the row is added at the end of the loop.
            View view = getLayoutInflater().inflate(R.layout.list_item_spot_category, categoriesContainer, false);

            ((ImageView) view.findViewById(R.id.category_image)).setImageDrawable(category.getIcon(this));
            ((TextView) view.findViewById(R.id.category_text)).setText(category.getText());
            // The category is stored on the row itself, and the listener reads it back from the
            // clicked view via getTag.
            view.setTag(category);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpotType category = (SpotType) view.getTag();

                    openCategory(category);
                }
            });

            categoriesContainer.addView(view);
        }
    }

    /**
     * getOpeningStatus returns whether the spot is open plus a message, or throws.
     * AlwaysOpenException shows open and always open, and InvalidHoursException shows unknown. The
     * table is filled in every case.
     */
    private void populateOpenNow() {
        try {
            Pair<Boolean, String> openStatus = spot.getOpeningStatus(this);

            openNowHeader.setText((openStatus.first) ? R.string.open_now : R.string.closed_now);
            openNowMessage.setText(openStatus.second);
        } catch (AlwaysOpenException e) {
            openNowHeader.setText(R.string.open_now);
            openNowMessage.setText(R.string.always_open);
        } catch (InvalidHoursException e) {
            openNowHeader.setText(R.string.unknown);
            openNowMessage.setText(R.string.opening_hours_not_available);
        }

        populateOpeningHours();
    }

    private void populateOpeningHours() {
        // Null hours hide the expand arrow. An empty list keeps the arrow visible but adds no
        // rows.
        if (spot.getOpeningHours() == null) {
            openingHourArrowView.setVisibility(View.GONE);
        } else {
            for (OpeningHours hours : spot.getOpeningHours()) {
                View row = getLayoutInflater().inflate(R.layout.list_item_openinghours, openingHoursTable, false);

                ((TextView) row.findViewById(R.id.opening_hour_day)).setText(hours.getDateInterval());
                ((TextView) row.findViewById(R.id.opening_hour_time)).setText(hours.getFromTime(this) + " - " + hours.getUntilTime(this));

                // For example, if getFromTime gives "09:00" and getUntilTime gives "17:00", the
                // time cell reads "09:00 - 17:00".
                openingHoursTable.addView(row);
            }
        }
    }

    /**
     * Tapping either address line opens the map for this spot. Each of phone, website and email
     * shows unknown and gets no listener when the value is null or empty, since TextUtils.isEmpty
     * treats both alike.
     */
    private void populateContactInfo() {
        View.OnClickListener openMapListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMap();
            }
        };

        // Lines are joined from address parts: street and house number separated by a space, then
        // postal code and city separated by a comma and space.
        spotAddressLine1.setText(spot.getAddress().getStreet() + " " + spot.getAddress().getHouseNumber());
        spotAddressLine1.setOnClickListener(openMapListener);
        spotAddressLine2.setText(spot.getAddress().getPostalCode() + ", " + spot.getAddress().getCity());
        spotAddressLine2.setOnClickListener(openMapListener);

        if (!TextUtils.isEmpty(spot.getTelephone())) {
            phoneNumberTextView.setText(spot.getTelephone());
            phoneNumberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + spot.getTelephone()));
                    startActivity(intent);
                }
            });
        } else {
            phoneNumberTextView.setText(R.string.unknown);
        }

        if (!TextUtils.isEmpty(spot.getWebsite())) {
            websiteTextView.setText(spot.getWebsite());
            websiteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The website value is parsed as it stands, with no scheme added.
                    intent.setData(Uri.parse(spot.getWebsite()));
                    startActivity(intent);
                }
            });
        } else {
            websiteTextView.setText(R.string.unknown);
        }

        if (!TextUtils.isEmpty(spot.getEmail())) {
            emailTextView.setText(spot.getEmail());
            emailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + spot.getEmail()));
                    // A chooser titled with send_email lets the user pick the mail app each time.
                    startActivity(Intent.createChooser(intent, SpotDetailActivity.this.getString(R.string.send_email)));
                }
            });
        } else {
            emailTextView.setText(R.string.unknown);
        }
    }

    @OnClick(R.id.spot_detail_button_camera)
    public void openCamera() {
        CameraActivity.start(this);
    }

    @OnClick(R.id.spot_detail_button_map)
    public void openMap() {
        // Needs the spot to be loaded, both for this button and for the address lines that call
        // it.
        MapActivity.launchForSpot(this, spot.getId());
    }

    /**
     * Each tap expands or collapses the table over 300 ms and turns the arrow in step. From
     * collapsed, the table expands, the arrow goes to 180 and the flag becomes true; the next tap
     * collapses it, the arrow returns to 0 and the flag becomes false.
     */
    @OnClick(R.id.opening_hours_header_view)
    public void toggleOpeningHourView() {
        int end;
        if (openingHoursExpanded) {
            end = 0;
            ViewAnimator.collapse(openingHoursTable, 300);
        } else {
            end = 180;
            ViewAnimator.expand(openingHoursTable, 300);
        }

        openingHourArrowView.animate().rotation(end).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        // The flag flips only after choosing the branch, so it records the state the animation is
        // moving to.
        openingHoursExpanded = !openingHoursExpanded;
    }

    @OnClick(R.id.spot_description_view)
    public void toggleSpotDescription() {
        // The icon angle and gradient alpha are chosen from isExpanded() read right after
        // toggle(). True gives 0 degrees and a fully opaque gradient; false gives 180 degrees and
        // a transparent one.
        spotDescription.toggle();

        int end;
        float alpha;
        if (spotDescription.isExpanded()) {
            end = 0;
            alpha = 1f;
        } else {
            end = 180;
            alpha = 0f;
        }

        toggleCollapseIcon.animate().rotation(end).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        backgroundGradient.animate().alpha(alpha).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @OnClick(R.id.spot_detail_button_add_spot)
    void onMyCitiestButtonClicked() {
        // The saved state is read before any login prompt, and the login callback toggles from
        // that captured value.
        final boolean favourite = SpotRepository.getInstance().isSpotSaved(this, spot.getId());

        // When not logged in, the toggle runs only if login succeeds; a failed or cancelled login
        // changes nothing.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginContainerDialogFragment fragment = LoginContainerDialogFragment.showIn(getSupportFragmentManager());
            fragment.setResultListener(new LoginContainerDialogFragment.LoginResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        toggleFavourite(favourite);
                    }
                }
            });
        } else {
            toggleFavourite(favourite);
        }
    }

    /**
     * Plays a two-part flip on the button. When to_middle ends, the listener hands the button the
     * from_middle animation, writes the new saved state, refreshes the glyph and marks the result
     * as changed. So the repository update happens only after the first half of the flip finishes.
     */
    public void toggleFavourite(final boolean favourite) {
        final Animation fromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //We don't use this.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                buttonAddRemoveFromMyCitiest.setAnimation(fromMiddle);

                // Writes the opposite of the captured state. For example, if the spot was saved,
                // this calls setFavourite with false and updateFavouriteButton then shows the plus
                // glyph.
                SpotRepository.getInstance().setFavourite(SpotDetailActivity.this, spot.getId(), !favourite);
                updateFavouriteButton();
                // From here on, leaving the screen reports resultChanged instead of the
                // resultCanceled set in onCreate.
                setResult(resultChanged);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //We don't use this.
            }
        };

        Animation toMiddle = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddle.setAnimationListener(listener);


        // The listener is attached before the start, so onAnimationEnd fires when this first half
        // completes.
        buttonAddRemoveFromMyCitiest.setAnimation(toMiddle);
        buttonAddRemoveFromMyCitiest.startAnimation(toMiddle);
    }

    /**
     * Refreshes the favourite glyph and then fills all sections; both read the new spot.
     */
    public void setSpot(Spot spot) {
        this.spot = spot;
        updateFavouriteButton();
        populateSpotDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow acts like Back, so the result set earlier reaches the caller the same
            // way.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Passes the title "Error" and the throwable's message to ErrorDialog.create. spot stays
        // null, and the views keep their layout defaults.
        ErrorDialog.create(this, "Error", throwable.getMessage());
    }

    @Override
    public void onNext(Spot spot) {
        // Each emitted spot goes to setSpot.
        setSpot(spot);
    }
}
