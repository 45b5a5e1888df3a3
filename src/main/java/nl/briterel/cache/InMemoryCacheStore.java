/*
 * Process-lifetime CacheStore that holds each value in a field: lists directly, tips and spots in
 * SparseArrays keyed by id, and saved spot ids in a set. Getters wrap the field in justOrEmpty, so
 * an unset value completes without emitting. The field is read when the getter is called, not on
 * subscription. Lists are stored as the references the setters received, so replaceSpot and
 * addSpotType change those same lists. The Context parameters are ignored, and everything is empty
 * again after the process restarts.
 */
package nl.briterel.cache;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.briterel.model.AuthPayload;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotType;
import nl.briterel.model.Tip;
import rx.Observable;

/**
 * Cache kept in memory for the life of the process. A null field means nothing is held.
 */
public class InMemoryCacheStore implements CacheStore {

    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to get
     * one.
     */
    private static InMemoryCacheStore instance;

    private List<City> cities;
    /**
     * Keyed by tip id; setTip replaces any earlier tip with the same id.
     */
    private final SparseArray<Tip> tips = new SparseArray<>();
    /**
     * Integer rather than int so that null can mean no city was chosen, which makes
     * getSelectedCity complete empty.
     */
    private Integer selectedCity;
    /**
     * Keyed by city id; a key never set and a key removed by clearSpots both read as empty.
     */
    private final SparseArray<List<Spot>> spots = new SparseArray<>();
    private List<SpotType> spotTypes;
    private final Set<Integer> savedSpots = new HashSet<>();
    private AuthPayload user;

    private InMemoryCacheStore() {
    }

    public static synchronized InMemoryCacheStore getInstance() {
        if (instance == null) instance = new InMemoryCacheStore();
        return instance;
    }

    /**
     * Emits the value when it is held, else completes empty.
     */
    private static <T> Observable<T> justOrEmpty(T value) {
        // Evaluated at call time: an Observable obtained before a set and subscribed after it
        // still completes empty.
        return value == null ? Observable.<T>empty() : Observable.just(value);
    }

    @Override
    public Observable<List<City>> getCities(Context context) {
        return justOrEmpty(cities);
    }

    @Override
    public void setCities(Context context, List<City> cities) {
        this.cities = cities;
    }

    @Override
    public void clearCities(Context context) {
        cities = null;
    }

    @Override
    public Tip getTip(Context context, int id) {
        return tips.get(id);
    }

    @Override
    public void setTip(Context context, Tip tip) {
        tips.put(tip.getId(), tip);
    }

    @Override
    public Observable<Integer> getSelectedCity(Context context) {
        return justOrEmpty(selectedCity);
    }

    @Override
    public void setSelectedCity(Context context, int cityId) {
        selectedCity = cityId;
    }

    @Override
    public Observable<List<Spot>> getSpots(Context context, int cityId) {
        // SparseArray.get returns null for a missing key, and justOrEmpty turns that into an empty
        // Observable.
        return justOrEmpty(spots.get(cityId));
    }

    @Override
    public void setSpots(Context context, int cityId, List<Spot> spots) {
        this.spots.put(cityId, spots);
    }

    @Override
    public void clearSpots(Context context, int cityId) {
        spots.remove(cityId);
    }

    @Override
    public void replaceSpot(Context context, int cityId, Spot oldSpot, Spot newSpot) {
        List<Spot> citySpots = spots.get(cityId);
        // indexOf compares with Spot.equals. Nothing is replaced when the city has no list or the
        // old spot is not in it.
        int index = citySpots == null ? -1 : citySpots.indexOf(oldSpot);
        // Changes the stored list in place, and that is the very list the last setSpots caller
        // handed over.
        if (index >= 0) citySpots.set(index, newSpot);
    }

    @Override
    public Observable<List<SpotType>> getSpotTypes(Context context) {
        return justOrEmpty(spotTypes);
    }

    @Override
    public void setSpotTypes(Context context, List<SpotType> spotTypes) {
        this.spotTypes = spotTypes;
    }

    @Override
    public void addSpotType(Context context, SpotType spotType) {
        // The first add creates the list, so getSpotTypes emits afterwards even if setSpotTypes
        // was never called.
        if (spotTypes == null) spotTypes = new ArrayList<>();
        // contains uses SpotType.equals, so adding an equal type twice leaves one entry.
        if (!spotTypes.contains(spotType)) spotTypes.add(spotType);
    }

    @Override
    public boolean isSpotSaved(Context context, int spotId) {
        return savedSpots.contains(spotId);
    }

    @Override
    public void setSpotSaved(Context context, int spotId, boolean saved) {
        // Set semantics make a repeated add or remove of the same id a no-op.
        if (saved) savedSpots.add(spotId);
        else savedSpots.remove(spotId);
    }

    @Override
    public Observable<AuthPayload> getUser(Context context) {
        return justOrEmpty(user);
    }

    @Override
    public void setUser(Context context, AuthPayload user) {
        this.user = user;
    }

    @Override
    public void clearUser(Context context) {
        user = null;
    }
}
