/*
 * Contract shared by the in-memory and SharedPreferences caches, which key spots by city id and
 * tips by tip id. Observable getters emit at most one value, so they can be chained ahead of an
 * API source. Plain getters return null or false when nothing is stored. Each setter replaces what
 * was held for its key, and the clear methods make the matching getter emit nothing again.
 */
package nl.briterel.cache;

import android.content.Context;

import java.util.List;

import nl.briterel.model.AuthPayload;
import nl.briterel.model.City;
import nl.briterel.model.Spot;
import nl.briterel.model.SpotType;
import nl.briterel.model.Tip;
import rx.Observable;

/**
 * A cache the repositories ask before the API. Every getter returning an Observable emits nothing
 * when the store holds nothing, so Observable.concat(...).first() falls through to the next source.
 */
public interface CacheStore {

    Observable<List<City>> getCities(Context context);

    void setCities(Context context, List<City> cities);

    void clearCities(Context context);

    /**
     * Unlike the list getters, this returns null directly when no tip of that id is stored.
     */
    Tip getTip(Context context, int id);

    void setTip(Context context, Tip tip);

    /**
     * The contract allows emitting nothing, but the SharedPreferences store always emits and falls
     * back to its NO_CITY value.
     */
    Observable<Integer> getSelectedCity(Context context);

    void setSelectedCity(Context context, int cityId);

    Observable<List<Spot>> getSpots(Context context, int cityId);

    void setSpots(Context context, int cityId, List<Spot> spots);

    void clearSpots(Context context, int cityId);

    /**
     * Puts newSpot where oldSpot (the spot of the same id) was in the city's list.
     */
    void replaceSpot(Context context, int cityId, Spot oldSpot, Spot newSpot);

    Observable<List<SpotType>> getSpotTypes(Context context);

    void setSpotTypes(Context context, List<SpotType> spotTypes);

    /**
     * Adds the type unless an equal one is stored already.
     */
    void addSpotType(Context context, SpotType spotType);

    /**
     * False for any id never marked; true only after setSpotSaved(…, true) for that id.
     */
    boolean isSpotSaved(Context context, int spotId);

    void setSpotSaved(Context context, int spotId, boolean saved);

    Observable<AuthPayload> getUser(Context context);

    void setUser(Context context, AuthPayload user);

    void clearUser(Context context);
}
