package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

import rx.Observable;
import rx.functions.Func1;
import rx.Observer;

import java.util.List;

import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.OfflineRegionInfo;
import nl.briterel.model.Spot;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.OfflineRegionManager;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;
import nl.briterel.ui.widgets.TCFontAwesomeTextView;

/**
 * Lists the offline map regions already downloaded and starts a new download covering the current
 * city's spots. It gets download progress and region lists back from OfflineRegionManager.
 */
public class MapSettingsActivity extends BaseActivity implements Observer, OfflineRegionManager.ProgressListener, OfflineRegionManager.RegionsCallback
{
	@Bind(R.id.map_settings_toolbar)            Toolbar    toolbar;
	@Bind(R.id.map_settings_downloads_list)     LinearLayout mDownloadsList;
	@Bind(R.id.map_settings_download_button)    Button     mDownloadButton;
	@Bind(R.id.map_settings_progress_bar)       View       mProgressBarView;

	private String styleUrl;
	private City   city;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_settings);
		ButterKnife.bind(this);

		// Set only through start(). It is passed unchanged to createRegion when a download begins.
		styleUrl = getIntent().getStringExtra("EXTRA_STYLE_URL");

		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Each resume reloads the city. The progress listener removed in onPause is added back
		// only after the city has arrived.
		loadCity();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Stops progress callbacks from reaching a paused activity. loadCity registers it again
		// on resume.
		OfflineRegionManager.getInstance().removeProgressListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Matches region names to the city name ignoring case, so "amsterdam" matches "Amsterdam".
	 * city must already be loaded.
	 */
	private boolean isCurrentCity(String regionName) { return regionName.equalsIgnoreCase(city.getName()); }


	public static void start(Activity activity, String styleUrl)
	{
		Intent intent = new Intent(activity, MapSettingsActivity.class);
		intent.putExtra("EXTRA_STYLE_URL", styleUrl);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	private void subscribeDownloads() { OfflineRegionManager.getInstance().listOfflineRegions(this, this); }

	private void loadCity()
	{
		CityRepository.getInstance().getCachedCity(this).subscribe(new Observer() {
			@Override
			public void onNext(Object city) { onCityLoaded((City) city); }

			@Override
			public void onCompleted()
			{
				// Registration and listing wait until the cached city has been delivered, so
				// isCurrentCity has a city to compare with.
				OfflineRegionManager.getInstance().addProgressListener(MapSettingsActivity.this);
				subscribeDownloads();
			}

			public void onCityLoaded(City city) { MapSettingsActivity.this.city = city; }

			@Override
			public void onError(Throwable e) { }
		});
	}

	@OnCheckedChanged(R.id.map_settings_switch_telemetry)
	public void toggleTelemetry(boolean on)
	{
	}

	@Override
	public void onProgress(double progress)
	{
		setWidthFraction(progress, mProgressBarView);
		// The value is a fraction and 1.0 marks completion. At that point the list is reloaded so
		// the new region shows up.
		if (progress == 1.0) {
			mProgressBarView.setVisibility(View.GONE);
			subscribeDownloads();
		}
	}

	public void startDownload(LatLngBounds bounds)
	{
		SharedPrefsCacheStore.getInstance().markMapsDownloaded(this, city);
		OfflineRegionManager.getInstance().createRegion(this, styleUrl, bounds, city);
		OfflineRegionManager.getInstance().addProgressListener(this);
	}

	@Override
	public void onRegionsLoaded(List<OfflineRegionInfo> regions)
	{
		// Clearing first makes every reload rebuild the list rather than append duplicate rows. The
		// button is on again unless a region of the current city is still listed.
		mDownloadsList.removeAllViews();
		mDownloadButton.setEnabled(true);
		for (final OfflineRegionInfo regionInfo : regions)
		{
			// An existing region for the current city keeps the download button disabled.
			if (isCurrentCity(regionInfo.getRegionName()))
				mDownloadButton.setEnabled(false);

			View item = getLayoutInflater().inflate(R.layout.list_item_download, mDownloadsList, false);
			mDownloadsList.addView(item);
			TextView name = item.findViewById(R.id.download_name);
			name.setText(regionInfo.getRegionName());

			final TCFontAwesomeTextView deleteView = item.findViewById(R.id.download_progress_delete);
			deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// Detaching the listener first means a second tap cannot send another delete
					// while this one runs. The icon shows a progress glyph meanwhile.
					deleteView.setOnClickListener(null);
					deleteView.setText(R.string.fa_progress);
					regionInfo.getRegion().delete(new OfflineRegion.OfflineRegionDeleteCallback() {
						@Override
						public void onDelete() { MapSettingsActivity.this.subscribeDownloads(); }

						// A failed delete rebuilds the list, so the row can be tapped again.
						@Override
						public void onError(String error) { MapSettingsActivity.this.subscribeDownloads(); }
					});
				}
			});
		}
	}

	@OnClick(R.id.map_settings_download_button)
	public void downloadCurrentCityMap()
	{
		// The city arrives asynchronously after each resume; until then there is nothing to download.
		if (city == null) return;
		// The city is marked as downloaded only once its download starts, in startDownload.
		mDownloadButton.setEnabled(false);
		SpotRepository.getInstance().loadSpots(this, city, false)
				.flatMap(new Func1<List<Spot>, Observable<LatLngBounds>>() {
					@Override
					public Observable<LatLngBounds> call(List<Spot> spots)
					{
						// Bounds need at least one point. An empty spot list ends the chain with
						// an error delivered to onError.
						if (spots.isEmpty())
							throw new IllegalStateException("Spots may not be empty to determine latlong bounds");

						LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
						for (Spot spot : spots) {
							double lat = spot.getAddress().getLatitude();
							double lng = spot.getAddress().getLongitude();
							latLngBuilder.include(new LatLng(lat, lng));
						}
						// Spots at (52.35, 4.85) and (52.40, 4.95) give bounds from (52.35, 4.85)
						// to (52.40, 4.95).
						return Observable.just(latLngBuilder.build());
					}
				})
				.subscribe(this);
	}

	@Override
	public void onCompleted() { }

	/**
	 * Receives the bounds built from the spots and starts the region download.
	 */
	@Override
	public void onNext(Object o) { startDownload((LatLngBounds) o); }

	/**
	 * No download started: the button is turned on again and the error shown.
	 */
	@Override
	public void onError(Throwable e)
	{
		mDownloadButton.setEnabled(true);
		showMessage(e.getClass().getSimpleName(), e.getMessage());
	}
}
