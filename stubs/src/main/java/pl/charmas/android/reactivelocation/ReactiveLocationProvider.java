// Stand-in for the reactive location library's ReactiveLocationProvider (which needs Google Play
// services): reads Android's LocationManager instead.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException;

import rx.Observable;
import rx.functions.Func0;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * On subscription: the newest last known location of the enabled providers, or nothing when
     * none has one. Needs a location permission (a SecurityException arrives as the error).
     */
    public Observable<Location> getLastKnownLocation() {
        return Observable.defer(new Func0<Observable<Location>>() {
            @Override
            public Observable<Location> call() {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (manager == null) {
                    // The library raises this when its Google API client cannot connect, but here
                    // it only means no LocationManager was found.
                    return Observable.error(new GoogleAPIConnectionException("No location service"));
                }
                Location best = null;
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
                return best == null ? Observable.<Location>empty() : Observable.just(best);
            }
        });
    }
}
