/*
 * Persistent CacheStore that serializes each value with Gson into a string entry of one private
 * SharedPreferences file. Per-id keys are built by appending the id to a prefix. Observable
 * getters defer the read to subscription time and complete empty when the entry is absent, so they
 * fall through in a concat chain. Writes use apply. replaceSpot and addSpotType read, modify and
 * rewrite the whole list, and the extra flag methods share the same file.
 */
package nl.briterel.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import nl.briterel.api.GsonProvider;
import nl.briterel.model.AuthPayload;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotType;
import nl.briterel.model.Tip;
import nl.briterel.model.Tutorial;
import rx.Observable;
import rx.functions.Func0;

/**
 * Cache that survives a restart: values are kept as Gson JSON in SharedPreferences. It also keeps
 * the app's flags (tutorials seen, location permission asked, maps downloaded, don't remind).
 */
public class SharedPrefsCacheStore implements CacheStore {

    /**
     * Read back as the selected city when none was chosen; it matches no city id.
     */
    private static final int NO_CITY = -1;

    /**
     * All entries, cached values and flags alike, live in this one file, opened in private mode.
     */
    private static final String PREFS_NAME = "cache";
    private static final String KEY_CITIES = "cities";
    /**
     * Prefix keys get the id or name appended: tip 7 is stored under tip_7, and the spots of city
     * 3 under spots_3.
     */
    private static final String KEY_TIP = "tip_";
    private static final String KEY_SELECTED_CITY = "selected_city";
    private static final String KEY_SPOTS = "spots_";
    private static final String KEY_SPOT_TYPES = "spot_types";
    private static final String KEY_SPOT_SAVED = "spot_saved_";
    private static final String KEY_USER = "user";
    private static final String KEY_TUTORIAL = "tutorial_";
    private static final String KEY_LOCATION_ASKED = "location_permission_asked";
    private static final String KEY_MAPS_DOWNLOADED = "maps_downloaded_";
    private static final String KEY_MAPS_DONT_REMIND = "maps_download_dont_remind";

    /**
     * TypeTokens keep the element type, so Gson decodes a List<City> rather than a list of maps.
     * They are built once and reused by every read.
     */
    private static final Type CITY_LIST = new TypeToken<List<City>>() {}.getType();
    private static final Type SPOT_LIST = new TypeToken<List<Spot>>() {}.getType();
    private static final Type SPOT_TYPE_LIST = new TypeToken<List<SpotType>>() {}.getType();

    /**
     * Created on the first getInstance call. It holds no Context, which is why every method takes
     * one.
     */
    private static SharedPrefsCacheStore instance;

    /**
     * Taken from the same provider that App passes to the Retrofit converter.
     */
    private final Gson gson = GsonProvider.getInstance().getGson();

    private SharedPrefsCacheStore() {
    }

    public static synchronized SharedPrefsCacheStore getInstance() {
        if (instance == null) instance = new SharedPrefsCacheStore();
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // Looked up on every call rather than kept, so the singleton never holds a Context.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when the key is not stored.
     */
    private <T> T read(Context context, String key, Type type) {
        String json = prefs(context).getString(key, null);
        // Gson decodes a stored JSON null to null, so an entry written with a null value reads the
        // same as a missing key.
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private void write(Context context, String key, Object value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after this sees the new value.
        prefs(context).edit().putString(key, gson.toJson(value)).apply();
    }

    private void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Reads the key only when subscribed, so a source that concat never reaches is never parsed.
     * Emits nothing when the key is not stored.
     */
    private <T> Observable<T> readLater(final Context context, final String key, final Type type) {
        // defer runs call() once per subscription, so each subscriber reads the entry as it is
        // then, not as it was when the getter was called.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                T value = read(context, key, type);
                return value == null ? Observable.<T>empty() : Observable.just(value);
            }
        });
    }

    @Override
    public Observable<List<City>> getCities(Context context) {
        return readLater(context, KEY_CITIES, CITY_LIST);
    }

    @Override
    public void setCities(Context context, List<City> cities) {
        write(context, KEY_CITIES, cities);
    }

    @Override
    public void clearCities(Context context) {
        remove(context, KEY_CITIES);
    }

    @Override
    public Tip getTip(Context context, int id) {
        return read(context, KEY_TIP + id, Tip.class);
    }

    @Override
    public void setTip(Context context, Tip tip) {
        write(context, KEY_TIP + tip.getId(), tip);
    }

    /**
     * Always emits: the chosen city's id, or NO_CITY before a city was chosen.
     */
    @Override
    public Observable<Integer> getSelectedCity(final Context context) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                // The default turns a missing key into -1 instead of an empty stream, which
                // differs from the in-memory store.
                return Observable.just(prefs(context).getInt(KEY_SELECTED_CITY, NO_CITY));
            }
        });
    }

    @Override
    public void setSelectedCity(Context context, int cityId) {
        prefs(context).edit().putInt(KEY_SELECTED_CITY, cityId).apply();
    }

    @Override
    public Observable<List<Spot>> getSpots(Context context, int cityId) {
        return readLater(context, KEY_SPOTS + cityId, SPOT_LIST);
    }

    @Override
    public void setSpots(Context context, int cityId, List<Spot> spots) {
        write(context, KEY_SPOTS + cityId, spots);
    }

    @Override
    public void clearSpots(Context context, int cityId) {
        remove(context, KEY_SPOTS + cityId);
    }

    @Override
    public void replaceSpot(Context context, int cityId, Spot oldSpot, Spot newSpot) {
        // read returns a freshly decoded copy, so the change only lasts because setSpots writes it
        // back. A missing list, or a spot not found by Spot.equals, leaves storage untouched.
        List<Spot> spots = read(context, KEY_SPOTS + cityId, SPOT_LIST);
        int index = spots == null ? -1 : spots.indexOf(oldSpot);
        if (index >= 0) {
            spots.set(index, newSpot);
            setSpots(context, cityId, spots);
        }
    }

    @Override
    public Observable<List<SpotType>> getSpotTypes(Context context) {
        return readLater(context, KEY_SPOT_TYPES, SPOT_TYPE_LIST);
    }

    @Override
    public void setSpotTypes(Context context, List<SpotType> spotTypes) {
        write(context, KEY_SPOT_TYPES, spotTypes);
    }

    @Override
    public void addSpotType(Context context, SpotType spotType) {
        // A missing entry starts an empty list, so the first added type creates the key. An equal
        // type that is already stored skips the write entirely.
        List<SpotType> spotTypes = read(context, KEY_SPOT_TYPES, SPOT_TYPE_LIST);
        if (spotTypes == null) spotTypes = new ArrayList<>();
        if (!spotTypes.contains(spotType)) {
            spotTypes.add(spotType);
            setSpotTypes(context, spotTypes);
        }
    }

    @Override
    public boolean isSpotSaved(Context context, int spotId) {
        // One boolean key per spot, defaulting to false for ids never saved.
        return prefs(context).getBoolean(KEY_SPOT_SAVED + spotId, false);
    }

    @Override
    public void setSpotSaved(Context context, int spotId, boolean saved) {
        // Writing false keeps the key with the value false, which reads the same as an absent key.
        prefs(context).edit().putBoolean(KEY_SPOT_SAVED + spotId, saved).apply();
    }

    @Override
    public Observable<AuthPayload> getUser(Context context) {
        return readLater(context, KEY_USER, AuthPayload.class);
    }

    @Override
    public void setUser(Context context, AuthPayload user) {
        write(context, KEY_USER, user);
    }

    @Override
    public void clearUser(Context context) {
        remove(context, KEY_USER);
    }

    /**
     * True once the tutorial was finished or dismissed.
     */
    public boolean getFlag(Context context, Tutorial tutorial) {
        // Keyed by the enum constant's name, e.g. tutorial_MAP, so renaming a constant resets its
        // seen state.
        return prefs(context).getBoolean(KEY_TUTORIAL + tutorial.name(), false);
    }

    public void setFlag(Context context, Tutorial tutorial, boolean seen) {
        prefs(context).edit().putBoolean(KEY_TUTORIAL + tutorial.name(), seen).apply();
    }

    public boolean isLocationPermissionAsked(Context context) {
        return prefs(context).getBoolean(KEY_LOCATION_ASKED, false);
    }

    public void setLocationPermissionAsked(Context context, boolean asked) {
        prefs(context).edit().putBoolean(KEY_LOCATION_ASKED, asked).apply();
    }

    public boolean isMapsDownloaded(Context context, City city) {
        // Keyed by city id, e.g. maps_downloaded_3. No method of this class sets it back to false.
        return prefs(context).getBoolean(KEY_MAPS_DOWNLOADED + city.getCityId(), false);
    }

    public void markMapsDownloaded(Context context, City city) {
        prefs(context).edit().putBoolean(KEY_MAPS_DOWNLOADED + city.getCityId(), true).apply();
    }

    public boolean isMapsDownloadDontRemind(Context context) {
        return prefs(context).getBoolean(KEY_MAPS_DONT_REMIND, false);
    }

    public void setMapsDownloadDontRemind(Context context) {
        // One-way: this class offers no method that turns the reminder back on.
        prefs(context).edit().putBoolean(KEY_MAPS_DONT_REMIND, true).apply();
    }
}
