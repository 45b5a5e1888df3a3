/*
 * Chooses the first screen from the cached city. It subscribes to CityRepository's cached city,
 * and when the stream completes it opens the dashboard if a city arrived or the city list if none
 * did. An error shows a dialog and opens neither screen.
 */
package nl.briterel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rx.Observer;

import nl.briterel.model.City;
import nl.briterel.repository.CityRepository;
import nl.briterel.ui.dialogs.ErrorDialog;

public class SplashActivity extends Activity implements Observer
{
	private boolean loaded;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		CityRepository.getInstance().getCachedCity(this).subscribe(this);
	}

	@Override
	public void onNext(Object o) { markLoaded((City) o); }

	public void markLoaded(City city) { this.loaded = true; }

	@Override
	public void onCompleted()
	{
		// loaded is set only in onNext, so a stream that completes without a city leads to
		// CityListActivity.
		if (loaded)
			DashboardActivity.start(this);
		else
			CityListActivity.start(this);
	}

	@Override
	public void onError(Throwable e) { ErrorDialog.create(this, e.getClass().getSimpleName(), e.getMessage()); }

	public static void start(Activity context)
	{
		context.startActivity(new Intent(context, SplashActivity.class));
	}
}
