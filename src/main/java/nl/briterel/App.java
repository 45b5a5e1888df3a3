/*
 * Application subclass that exposes itself as a process-wide singleton and builds the Retrofit
 * client for TCAPI on first use. onCreate must have run before getInstance returns anything but
 * null. getApi reads the base URL from a string resource, so it depends on the platform having
 * created the application first.
 */
package nl.briterel;

import android.app.Application;

import nl.briterel.api.GsonProvider;
import nl.briterel.api.TCAPI;
import nl.briterel.briterel.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application. It is reachable from anywhere through getInstance() and holds the API client.
 */
public class App extends Application {

    private static App instance;

    private TCAPI api;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here rather than in a constructor so getInstance becomes non-null only once the
        // framework has attached the context that getString needs.
        instance = this;
    }

    /**
     * Built on the first call against the api_base_url string resource; calls return RxJava
     * Observables of the Gson-decoded body.
     */
    public synchronized TCAPI getApi() {
        // synchronized together with this null check makes concurrent first callers share one
        // client; every later call returns that same instance.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(getString(R.string.api_base_url))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance().getGson()))
                    .build()
                    .create(TCAPI.class);
        }
        return api;
    }
}
