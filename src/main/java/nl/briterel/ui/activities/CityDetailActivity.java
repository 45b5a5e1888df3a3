/*
 * Shows one city loaded by id from CityRepository. onCreate reads the id from the intent and
 * subscribes this activity as the Observer, and onNext hands the City to bindCity. bindCity fills
 * the title, header image, HTML description, section headers, a spots pager with one indicator dot
 * per page, a list of area rows and a facts pager. onError shows the failure in a dialog. A scroll
 * listener and a one-shot layout listener keep the select-city bar and the scrolling content
 * fitted together, and the select button hands the city id to the repository before opening the
 * dashboard.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observer;

import nl.briterel.listener.SpotListener;
import nl.briterel.model.Area;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.repository.CityRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.adapters.SpotCardPagerAdapter;
import nl.briterel.ui.adapters.TipCardPagerAdapter;
import nl.briterel.ui.widgets.TCWrapContentHeightViewPager;

public class CityDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Observer {

    /**
     * start writes the city id under this key and onCreate reads it back, with 0 meaning no id was
     * passed.
     */
    private static String cityIdExtraKey = "EXTRA_CITY_ID";

    @Bind(R.id.city_detail_toolbar)
    Toolbar toolbar;
    @Bind(R.id.city_detail_collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.city_detail_spots_pager)
    TCWrapContentHeightViewPager mSpotsPager;
    @Bind(R.id.city_detail_facts_pager)
    TCWrapContentHeightViewPager mFactsPager;
    @Bind(R.id.city_detail_area_list)
    LinearLayout mAreaList;
    @Bind(R.id.header_explore)
    TextView headerExplore;
    @Bind(R.id.header_facts)
    TextView headerFacts;
    @Bind(R.id.city_detail_spots_indicator)
    LinearLayout mIndicator;
    @Bind(R.id.city_detail_scrolview)
    NestedScrollView mScrollView;
    @Bind(R.id.scroll_content)
    LinearLayout mScrollContent;
    @Bind(R.id.city_detail_image)
    ImageView cityImage;
    @Bind(R.id.city_detail_description)
    ExpandableTextView cityDescription;
    @Bind(R.id.toggle_collapse_icon)
    TextView toggleCollapseIcon;
    @Bind(R.id.background_gradient)
    View backgroundGradient;
    @Bind(R.id.select_button_container)
    LinearLayout mSelectButtonContainer;
    @Bind(R.id.city_detail_button_select_city)
    Button mSelectButton;

    private SpotCardPagerAdapter spotsAdapter;
    private City city;

    /**
     * Slides in from the right while the caller slides out to the left.
     */
    public static void start(Activity activity, int cityId) {
        Intent intent = new Intent(activity.getApplicationContext(), CityDetailActivity.class);
        intent.putExtra(cityIdExtraKey, cityId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Can run again on each onNext, so the containers it fills are cleared before they are
     * refilled.
     */
    private void bindCity(City city) {
        this.city = city;

        collapsingToolbarLayout.setTitle(city.getName());

        if (!city.getPictures().isEmpty()) {
            // The first picture loads asynchronously; errors and completion are ignored, so on
            // failure the image view keeps whatever it already showed.
            city.getPictures().get(0).loadBitmap(this).subscribe(new Observer() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object object) {
                    showBitmap((Bitmap) object);
                }

                public void showBitmap(Bitmap bitmap) {
                    cityImage.setImageBitmap(bitmap);
                }
            });
        }

        // Newlines become <br> because HTML parsing collapses plain newlines. Example: "A\nB"
        // becomes "A<br>B" and shows on two lines.
        String source = city.getDescription().replace("\n", "<br>");
        Spanned html;
        // On API 24 and up, FROM_HTML_MODE_LEGACY gives the same result as the older one-argument
        // method used below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            // noinspection deprecation
            html = Html.fromHtml(source);
        }
        cityDescription.setText(html);

        headerExplore.setText(getString(R.string.header_explore_city, city.getName()));
        headerFacts.setText(getString(R.string.header_facts_about_city, city.getName()));

        setupSpotsPager();
        addAreaViews();

        TipCardPagerAdapter factsAdapter = new TipCardPagerAdapter(getSupportFragmentManager());
        // Facts come from the city's resolveTips and are shown with the same card margin as the
        // spots pager.
        factsAdapter.setTips(city.resolveTips());
        mFactsPager.setAdapter(factsAdapter);

        int pageMargin = (int) getResources().getDimension(R.dimen.pager_cards_margin);
        mFactsPager.setPageMargin(pageMargin);

        // Clearing the old dots keeps a repeated bind from adding more.
        mIndicator.removeAllViews();

        // One dot per spot page, as many as the spots the pager shows. A city without spots has no
        // dot to select.
        for (int i = 0; i < spotsAdapter.getCount(); i++) {
            getLayoutInflater().inflate(R.layout.item_indicator, mIndicator);
        }

        // Marks the dot for the page the pager currently shows.
        if (mIndicator.getChildCount() > 0) mIndicator.getChildAt(mSpotsPager.getCurrentItem()).setSelected(true);
        mSpotsPager.addOnPageChangeListener(this);
        mSelectButton.setText(getString(R.string.choose_city, city.getName()));
    }

    private void addAreaViews() {
        // Clearing the old rows keeps a repeated bind from adding them again.
        mAreaList.removeAllViews();
        for (final Area area : city.getAreas()) {
            // Inflated without attaching, so each row gets its text and listener before addView
            // places it in the list.
            View view = getLayoutInflater().inflate(R.layout.list_item_area, mAreaList, false);
            TextView areaName = view.findViewById(R.id.area_name);
            areaName.setText(area.getName());

            // Each listener captures its own final area, so a tap opens the detail of the row that
            // was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AreaDetailActivity.start(CityDetailActivity.this, area);
                }
            });

            mAreaList.addView(view);
        }
    }

    private void setupSpotsPager() {
        // The adapter is attached to the pager before its spots are set.
        spotsAdapter = new SpotCardPagerAdapter(getSupportFragmentManager());
        mSpotsPager.setAdapter(spotsAdapter);
        int pageMargin = (int) getResources().getDimension(R.dimen.pager_cards_margin);
        mSpotsPager.setPageMargin(pageMargin);

        // At most the first five spots are shown.
        spotsAdapter.setSpots(city.getSpots().subList(0, Math.min(5, city.getSpots().size())));
        spotsAdapter.setListener(new SpotListener() {
            @Override
            public void onSpotSelected(Spot spot) {
                // Passes both the city id and the spot id, so the detail screen opens for that
                // spot within this city.
                SpotDetailActivity.startForSpotInCity(CityDetailActivity.this, city.getCityId(), spot.getId());
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No-op
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    public void setCity(City city) {
        bindCity(city);
    }

    @Override
    public void onPageSelected(int position) {
        // Clears every dot first, so exactly one dot is selected after each page change.
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setSelected(false);
        }

        mIndicator.getChildAt(mSpotsPager.getCurrentItem()).setSelected(true);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int cityId = getIntent().getIntExtra(cityIdExtraKey, 0);
        // A missing id reads as 0, which closes the screen.
        if (cityId == 0) {
            finish();
        }

        // This activity is the subscriber, so the city arrives in onNext and failures arrive in
        // onError.
        CityRepository.getInstance().getCity(this, cityId).subscribe(this);

        // The value is in scaled pixels, the default unit of setTextSize(float).
        mSelectButton.setTextSize(14);

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // diff is the last child's bottom minus the bottom of the visible window. Example:
                // child bottom 2400, height 1800 and scrollY 600 give 0, so the shadow is dropped;
                // scrollY 500 gives 100, so the shadow shows.
                View child = view.getChildAt(view.getChildCount() - 1);

                int diff =
                        (child.getBottom() - (view.getHeight() + view.getScrollY()));

                if (diff == 0) {
                    mSelectButtonContainer.setBackground(
                            ContextCompat.getDrawable(CityDetailActivity.this, R.drawable.background_no_shadow));
                } else {
                    mSelectButtonContainer.setBackground(
                            ContextCompat.getDrawable(CityDetailActivity.this, R.drawable.background_top_shadow));
                }
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // The dialog shows the exception's own message under a fixed title.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(e.getMessage())
                .setTitle("Something went wrong");
        builder.create().show();
    }

    @Override
    public void onNext(Object o) {
        setCity((City) o);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed, so it follows the same path as the system back
                // button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The container's height is known only after layout, so this waits for it, pads the bottom
        // of the scroll content by that height so the end of the content can scroll clear of the
        // bar, and then removes itself so it runs once per resume.
        mSelectButtonContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = mSelectButtonContainer.getMeasuredHeight();
                mScrollContent.setPadding(0, 0, 0, height);
                mSelectButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @OnClick(R.id.city_detail_button_select_city)
    public void selectCity() {
        // The city arrives asynchronously; until then there is nothing to choose.
        if (city == null) return;
        // The repository call runs before the dashboard starts.
        CityRepository.getInstance().removeVenue(this, city.getCityId());
        DashboardActivity.start(this);
    }

    @OnClick(R.id.city_description_view)
    public void toggleCityDescription() {
        cityDescription.toggle();
        float opacity;
        int degrees;

        // The icon rotation and the gradient fade run together over 300 ms. When isExpanded() is true after
        // the toggle, the icon returns to 0° and the gradient becomes fully opaque.
        if (cityDescription.isExpanded()) {
            degrees = 0;
            opacity = 1;
        } else {
            degrees = 180;
            opacity = 0;
        }

        toggleCollapseIcon.animate().rotation(degrees).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        backgroundGradient.animate().alpha(opacity).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();

    }
}
