/*
 * Shows spots as markers on a Mapbox map, with a draggable card for the selected spot and a
 * slide-out filter panel. showSpots adds one marker per spot, titled with its id and indexed in
 * markersBySpotId, so marker clicks and showSpot can move between spots and markers; a spot id
 * from the launching intent is selected once its marker exists. Marker icons swap between normal
 * and selected maps keyed by spot type as the selection changes. The card and the panel share one
 * touch scheme: a short touch toggles, a longer drag moves the margin and snaps open or hidden on
 * release.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import rx.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.SpotType;
import nl.briterel.model.Spot;
import nl.briterel.model.Tutorial;
import nl.briterel.model.City;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.OfflineRegionManager;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.dialogs.DownloadMapPromptDialog;
import nl.briterel.ui.dialogs.ErrorDialog;
import nl.briterel.ui.dialogs.tutorials.TutorialDialog;
import nl.briterel.ui.widgets.TCFontAwesomeTextView;

public class MapActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnTouchListener, MapboxMap.OnMapClickListener, MapboxMap.OnMarkerClickListener, OfflineRegionManager.ProgressListener {
	/**
	 * Duration given to easeCamera when showSpots fits the view to several spots.
	 */
	private static final int ANIMATION_SPEED = 500;
	/**
	 * An ACTION_UP less than this many milliseconds after ACTION_DOWN counts as a tap that toggles
	 * the panel; anything longer is treated as a drag and snapped by position.
	 */
	private static final int TOUCH_CLICK_SPEED = 125;
	/**
	 * Intent extra key: launchForSpot writes it, onCreate reads it, and showSpots removes it once
	 * the spot is found.
	 */
	private static String SPOT_ID_EXTRA = "EXTRA_SPOT_ID";
	/**
	 * Id of the spot to select after spots load; -1 means none, and showSpots sets it back to -1
	 * when it matches a spot.
	 */
	private int pendingSpotId;
	/**
	 * touchOffsetY and touchOffsetX hold the finger's distance from the view's edge at ACTION_DOWN;
	 * spotCardStartY and filterStartX hold the view position at that moment.
	 */
	private int touchOffsetY, touchOffsetX, spotCardStartY, filterStartX;
	// time of the last ACTION_DOWN, used to tell a tap from a drag
	private long spotCardTouchDownTime, filterTouchDownTime;
	/**
	 * Both start false, meaning hidden; a tap flips them and a drag release sets them from the
	 * final margin.
	 */
	private boolean spotCardOpen, filterOpen;
	@Bind(R.id.map_root)
	RelativeLayout mapRoot;
	@Bind(R.id.map_toolbar)
	Toolbar toolbar;
	@Bind(R.id.map_tabbar)
	TabLayout tabLayout;
	@Bind(R.id.map)
	MapView mapView;
	@Bind(R.id.filters_table_view)
	TableLayout filterTable;
	@Bind(R.id.filters_view)
	LinearLayout mFilterView;
	@Bind(R.id.spot_card)
	CardView spotCard;
	@Bind(R.id.card_bottom)
	RelativeLayout cardBottom;
	@Bind(R.id.spot_title)
	TextView spotTitle;
	@Bind(R.id.spot_image)
	ImageView spotImage;
	@Bind(R.id.spot_slogan)
	TextView spotSlogan;
	@Bind(R.id.spot_categories)
	TextView spotCategories;
	@Bind(R.id.spot_address)
	TextView spotAddress;
	@Bind(R.id.spot_distance)
	TextView spotDistance;
	@Bind(R.id.filter_open_toggle)
	TCFontAwesomeTextView filterOpenToggle;
	@Bind(R.id.map_progress_bar)
	View mProgressBarView;
	/**
	 * Spot id to its marker, replaced with a new array on each showSpots run; null until the map
	 * has first shown spots.
	 */
	private SparseArray<Marker> markersBySpotId;
	/**
	 * selectedMarker and selectedSpot are read together to put the normal icon back on the
	 * previous marker when the selection changes.
	 */
	private Marker selectedMarker;
	private Spot selectedSpot;
	/**
	 * Filled by loadMarkerIcons; lookups use a spot's primary type as key, and get returns null
	 * for a type with no entry.
	 */
	private Map<SpotType, Icon> normalIcons = new HashMap<>();
	private Map<SpotType, Icon> selectedIcons = new HashMap<>();

	/**
	 * Opens the map with no spot preselected, sliding it in from the bottom while the caller stays
	 * still.
	 */
	public static void launch(Activity launcherActivity) {
		Intent intent = new Intent(launcherActivity.getApplicationContext(), MapActivity.class);
		launcherActivity.startActivity(intent);
		launcherActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_still);
	}

	/**
	 * Like launch, but stores spotId in the intent so the map selects that spot once its marker is
	 * added.
	 */
	public static void launchForSpot(Activity launcherActivity, int spotId) {
		Intent intent = new Intent(launcherActivity.getApplicationContext(), MapActivity.class);
		intent.putExtra(SPOT_ID_EXTRA, spotId);
		launcherActivity.startActivity(intent);
		launcherActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_still);
	}

	/**
	 * Eases the camera to the spot's address at zoom level 18; the move runs inside getMapAsync,
	 * so it waits until the map is ready.
	 */
	private void moveCameraTo(final Spot spot) {
		final LatLng latLng = new LatLng();
		latLng.setLatitude(spot.getAddress().getLatitude());
		latLng.setLongitude(spot.getAddress().getLongitude());
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(MapboxMap mapboxMap) {
				mapboxMap.easeCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
			}
		});
	}

	/**
	 * Builds a normal and a selected icon per spot type. showSpots reads the maps when it runs, and
	 * runs this again first while they are empty, as the spot types are only cached once spots
	 * have loaded.
	 */
	private void loadMarkerIcons() {
		final IconFactory iconFactory = IconFactory.getInstance(this);
		SpotRepository.getInstance()
				.getSpotTypes(this)
				.subscribe(new Observer<List<SpotType>>() {
					@Override
					public void onCompleted() {
					}

					// Failures are dropped, leaving both icon maps as they were; showSpots asks
					// again while they stay empty.
					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onNext(List<SpotType> types) {
						// The extra UNKNOWN entry is added to the emitted list itself, and as no
						// case matches it, it gets the default icons.
						SpotType unknownType = new SpotType();
						unknownType.setType("UNKNOWN");
						types.add(unknownType);
						Drawable iconDrawable, selectedIconDrawable;
						for (SpotType spotType : types) {
							switch (spotType.getType()) {
								default:
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_unknown);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_unknown_selected);
									break;
								case "SEE":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_see);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_see_selected);
									break;
								case "EAT":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_eat);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_eat_selected);
									break;
								case "DRINK":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_drink);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_drink_selected);
									break;
								case "DANCE":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_dance);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_dance_selected);
									break;
								case "SHOP":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_shop);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_shop_selected);
									break;
								case "CHILL":
									iconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_chill);
									selectedIconDrawable = ContextCompat.getDrawable(
											MapActivity.this, R.mipmap.ic_marker_chill_selected);
									break;
							}
							// Each type gets an entry in both maps, so normal and selected lookups
							// share the same keys.
							MapActivity.this.normalIcons.put(spotType, iconFactory.fromDrawable(iconDrawable));
							MapActivity.this.selectedIcons.put(spotType, iconFactory.fromDrawable(selectedIconDrawable));
						}
					}
				});
	}

	/**
	 * The filter panel slides horizontally through its right margin: 0 means open and the
	 * map_filter_view_offset dimension means hidden.
	 */
	private void setupFilterTouch() {
		mFilterView.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						final int touchX = (int) event.getRawX();
						final long touchTime = System.currentTimeMillis();
						final int hiddenWidth =
								(int) MapActivity.this.getResources().getDimension(R.dimen.map_filter_view_offset);

						switch (event.getAction() & MotionEvent.ACTION_MASK) {
							case MotionEvent.ACTION_DOWN:
								touchOffsetX = touchX - (int) v.getX();
								filterStartX = (int) v.getX();
								filterTouchDownTime = touchTime;
								break;

							case MotionEvent.ACTION_UP:
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
								// A tap flips the panel whatever its current margin.
								if (touchTime - filterTouchDownTime < TOUCH_CLICK_SPEED) {
									if (filterOpen) {
										layoutParams.rightMargin = hiddenWidth;
										filterOpenToggle.setText(getString(R.string.fa_chevron_left));
										filterOpen = false;
									}
									else {
										layoutParams.rightMargin = 0;
										filterOpenToggle.setText(getString(R.string.fa_chevron_right));
										filterOpen = true;
									}
								}
								else {
									layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
									// A drag release snaps by position; if hiddenWidth were -200,
									// a margin of -150 is below -100 and snaps hidden, while -50
									// snaps open.
									if (layoutParams.rightMargin < (hiddenWidth / 2)) {
										layoutParams.rightMargin = hiddenWidth;
										filterOpenToggle.setText(getString(R.string.fa_chevron_left));
										filterOpen = false;
									}
									else {
										layoutParams.rightMargin = 0;
										filterOpenToggle.setText(getString(R.string.fa_chevron_right));
										filterOpen = true;
									}
								}
								v.setLayoutParams(layoutParams);
								break;

							case MotionEvent.ACTION_MOVE:
								// Example: filterStartX 600, touchX 640 and touchOffsetX 20 give
								// delta -40 and touchDelta -20, plus hiddenWidth while closed.
								int delta = filterStartX - touchX;
								int touchDelta = touchOffsetX + delta;
								layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
								// The margin only follows the finger while it lies between
								// hiddenWidth and 0, a range that exists only when hiddenWidth is
								// 0 or less; otherwise the params are set back unchanged.
								if (layoutParams.rightMargin <= 0 && layoutParams.rightMargin >= hiddenWidth) {
									if (!filterOpen) {
										touchDelta = touchDelta + hiddenWidth;
									}
									layoutParams.rightMargin = touchDelta;
								}
								v.setLayoutParams(layoutParams);
								break;
						}
						MapActivity.this.mapRoot.invalidate();
						// Consuming every event keeps the rest of the gesture coming to this
						// listener.
						return true;
					}
				}
		);
	}

	/**
	 * Called with offline region download progress while this activity is registered; the bar's
	 * width follows the fraction, and the bar is hidden only when progress equals exactly 1.
	 */
	@Override
	public void onProgress(double progress) {
		setWidthFraction(progress, mProgressBarView);
		if (progress == 1) {
			mProgressBarView.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs once the map is ready, replacing every marker with one per spot and selecting either
	 * the pending spot or the spot already selected.
	 */
	@Override
	void showSpots(final List<Spot> spots) {
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(MapboxMap mapboxMap) {
				// Clearing first makes each call replace the markers instead of adding to them.
				mapboxMap.clear();
				// The icons are read just below, so a retry here only helps this pass if
				// getSpotTypes emits at once.
				if (normalIcons.isEmpty()) loadMarkerIcons();
				markersBySpotId = new SparseArray<>();
				LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
				for (Spot spot : spots) {
					LatLng latLng = new LatLng(spot.getAddress().getLatitude(), spot.getAddress().getLongitude());
					latLngBuilder.include(latLng);
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.setPosition(latLng);
					// The id is stored as text in the title so onMarkerClick can parse it back.
					markerOptions.setTitle(String.valueOf(spot.getId()));
					markerOptions.setIcon(normalIcons.get(spot.getPrimarySpotType()));
					Marker marker = mapboxMap.addMarker(markerOptions);

					markersBySpotId.append(spot.getId(), marker);
					// The pending id matches at most once: it is reset and the extra removed, so
					// reading the intent again gives -1.
					if (spot.getId() == pendingSpotId) {
						selectedSpot = spot;
						pendingSpotId = -1;
						getIntent().removeExtra(SPOT_ID_EXTRA);
					}
				}
				mapboxMap.setOnMarkerClickListener(MapActivity.this);
				mapboxMap.setOnMapClickListener(MapActivity.this);
				mapboxMap.setMyLocationEnabled(true);
				// Several spots fit in view with 50 pixels of padding, one spot is zoomed to
				// directly, and an empty list leaves the camera where it is.
				if (spots.size() > 1) {
					mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 50), ANIMATION_SPEED);
				}
				else if (spots.size() == 1) {
					moveCameraTo(spots.get(0));
				}

				// A selection made earlier is shown again on its new marker, since the old markers
				// were cleared.
				if (selectedSpot != null) {
					showSpot(selectedSpot);
				}
			}
		});
	}

	/**
	 * Views must be bound before the toolbar, tabs and touch listeners use them, and pendingSpotId
	 * is read before spots load so showSpots can match it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		ButterKnife.bind(this);
		setupToolbar(toolbar, getString(R.string.title_map));
		setupTabLayout(tabLayout);
		applyBackground(filterTable, android.R.color.white);
		mapView.onCreate(savedInstanceState);
		// The activity's own onTouch drives the spot card; the filter panel gets a separate
		// listener in setupFilterTouch.
		spotCard.setOnTouchListener(this);
		pendingSpotId = getIntent().getIntExtra(SPOT_ID_EXTRA, -1);
		if (pendingSpotId != -1) {
			loadPendingSpot();
		}
		else {
			loadSpots();
		}
		loadMarkerIcons();
		setupFilterTouch();
		setTransitionAnimations(R.anim.stay_still, R.anim.slide_out_to_bottom);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.map_menu, menu);
		menu.findItem(R.id.menu_settings).setIcon(R.drawable.vc_fa_gear);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	/**
	 * Hides the card and restores the normal icon, but keeps selectedSpot and selectedMarker set.
	 */
	@Override
	public void onMapClick(LatLng point) {
		spotCard.setVisibility(View.GONE);
		if (selectedSpot != null && selectedMarker != null) {
			selectedMarker.setIcon(normalIcons.get(selectedSpot.getPrimarySpotType()));
		}
	}

	/**
	 * Restores the previous marker's icon before selecting the new one; the spot id comes from the
	 * marker title set in showSpots, and returning true marks the click as handled.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		if (selectedSpot != null && selectedMarker != null) {
			selectedMarker.setIcon(normalIcons.get(selectedSpot.getPrimarySpotType()));
		}
		selectedMarker = marker;
		showSpotById(Integer.valueOf(marker.getTitle()));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.menu_settings:
				MapSettingsActivity.start(this, mapView.getStyleUrl());
				break;
			case android.R.id.home:
				navigateUp();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Removing the listener here and adding it in onResume limits progress updates to the time the
	 * activity is resumed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		OfflineRegionManager.getInstance().removeProgressListener(this);
	}

	/**
	 * Prompts to download offline maps when the cached city's maps are missing and the user has
	 * not asked not to be reminded; a failure to read the city is shown in an error dialog.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// asking the user to download offline maps if not available for the current city
		CityRepository.getInstance()
				.getCachedCity(this)
				.subscribe(new Observer<City>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						ErrorDialog.create(MapActivity.this, e.getClass().getSimpleName(), e.getMessage());
					}

					@Override
					public void onNext(City city) {
						SharedPrefsCacheStore cacheStore = SharedPrefsCacheStore.getInstance();
						if (!cacheStore.isMapsDownloaded(MapActivity.this, city) &&
								!cacheStore.isMapsDownloadDontRemind(MapActivity.this)) {
							DownloadMapPromptDialog.create(MapActivity.this, mapView.getStyleUrl());
						}
					}
				});

		// The map tutorial is shown on each resume while its flag is unset.
		if (!SharedPrefsCacheStore.getInstance().getFlag(this, Tutorial.MAP)) {
			TutorialDialog.showTutorial(this, Tutorial.MAP);
		}
		mapView.onResume();
		OfflineRegionManager.getInstance().addProgressListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Drives the spot card with the same scheme as the filter panel, but vertically through the
	 * bottom margin, with map_spot_card_offset as the hidden position.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int touchY = (int) event.getRawY();
		final long touchTime = System.currentTimeMillis();
		final int hiddenHeight = (int) MapActivity.this.getResources().getDimension(R.dimen.map_spot_card_offset);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchOffsetY = touchY - (int) v.getY();
				spotCardStartY = (int) v.getY();
				spotCardTouchDownTime = touchTime;
				break;

			case MotionEvent.ACTION_UP:
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
				if (touchTime - spotCardTouchDownTime < TOUCH_CLICK_SPEED) {
					if (spotCardOpen) {
						layoutParams.bottomMargin = hiddenHeight;
						spotCardOpen = false;
					}
					else {
						layoutParams.bottomMargin = 0;
						spotCardOpen = true;
					}
				}
				else {
					// If hiddenHeight were -300, a released margin of -200 is below -150 and snaps
					// hidden, while -100 snaps open.
					if (layoutParams.bottomMargin < (hiddenHeight / 2)) {
						layoutParams.bottomMargin = hiddenHeight;
						spotCardOpen = false;
					}
					else {
						layoutParams.bottomMargin = 0;
						spotCardOpen = true;
					}
				}
				v.setLayoutParams(layoutParams);
				break;

			case MotionEvent.ACTION_MOVE:
				// Example: spotCardStartY 900, touchY 860 and touchOffsetY 30 give touchDelta 70,
				// plus hiddenHeight while closed.
				int delta = spotCardStartY - touchY;
				int touchDelta = touchOffsetY + delta;
				layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
				// Follows the finger only while the margin lies between hiddenHeight and 0;
				// otherwise the params are set back unchanged.
				if (layoutParams.bottomMargin <= 0 && layoutParams.bottomMargin >= hiddenHeight) {
					if (!spotCardOpen) {
						touchDelta = touchDelta + hiddenHeight;
					}
					layoutParams.bottomMargin = touchDelta;
				}
				v.setLayoutParams(layoutParams);
				break;
		}
		mapRoot.invalidate();
		return true;
	}

	/**
	 * Selects a spot, highlights its marker and fills the card; with no marker for the spot the
	 * selection is dropped and the card hidden.
	 */
	@Override
	void showSpot(final Spot spot) {
		selectedSpot = spot;
		selectedMarker = markersBySpotId.get(spot.getId());
		if (selectedMarker == null) {
			selectedSpot = null;
			spotCard.setVisibility(View.GONE);
			return;
		}
		else {
			selectedMarker.setIcon(selectedIcons.get(spot.getPrimarySpotType()));
		}
		spotCard.setVisibility(View.VISIBLE);
		// Both the card and its bottom strip open the details of this spot.
		spotCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSpotDetails(spot);
			}
		});
		spotTitle.setText(spot.getTitle());
		// Only the first picture is loaded. The previous spot's image is cleared first, and a bitmap
		// that arrives after another spot was selected is dropped.
		spotImage.setImageDrawable(null);
		if (!spot.getPictures().isEmpty()) {
			spot.getPictures()
					.get(0)
					.loadBitmap(this)
					.subscribe(new Observer<Bitmap>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Bitmap bitmap) {
							if (selectedSpot == spot) spotImage.setImageBitmap(bitmap);
						}
					});
		}

		spotSlogan.setText(spot.getSubtitle());
		String categories = spot.getSpotTypesText();
		spotCategories.setText(getString(R.string.categories, categories));
		String address = getString(R.string.format_spot_address,
				spot.getAddress().getStreet(),
				spot.getAddress().getCity());
		spotAddress.setText(address);
		spotDistance.setText(spot.getDistanceText(this));
		cardBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSpotDetails(spot);
			}
		});
		moveCameraTo(spot);
	}
}
