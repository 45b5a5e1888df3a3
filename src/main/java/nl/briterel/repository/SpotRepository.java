/*
 * Loads a city's spots from the memory cache, then the persistent cache, then the API, and builds
 * filtered, sorted or looked-up views from that one list. getSpot, getNearbySpots, getSpotsByTags,
 * getSpotsByIds and getSavedSpots all start from loadSpots. An API answer in loadSpots also caches
 * every spot type and refills favourites from those types. favourites and searchQuery narrow what
 * loadSpots returns when applyLimits is set. setFavourite stores a saved flag locally and mirrors
 * it to the user's list on the server, while refreshSpots re-fetches a city and replaces cached
 * spots that the API has newer.
 */
package nl.briterel.repository;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nl.briterel.App;
import nl.briterel.api.TCAPI;
import nl.briterel.cache.CacheStore;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.AuthPayload;
import nl.briterel.model.City;
import nl.briterel.model.SpotType;
import nl.briterel.model.Spot;
import nl.briterel.model.Tag;
import nl.briterel.model.UserSpot;
import nl.briterel.briterel.R;
import nl.briterel.util.SpotRanker;

/**
 * Repository for spots and spot types, backed by the caches and the API.
 */
public class SpotRepository {

    /**
     * One shared repository. favourites and searchQuery are state shared by every caller of
     * loadSpots. favourites is refilled on a background thread, so its methods hold the
     * repository's lock.
     */
    private static SpotRepository instance;

    /**
     * Written together with memoryCache whenever spots come from the API, so a later read is
     * served from memory first and from this store when memory has nothing.
     */
    private CacheStore persistentCache;
    private CacheStore memoryCache;
    /**
     * One comparator instance is reused for every distance sort in getNearbySpots.
     */
    private SpotComparator sorter;
    private TCAPI api;
    /**
     * Read by containsFavourite and written by setSpotFavourite, clearFavourites and
     * loadFavourites, all under the repository lock.
     */
    private List<SpotType> favourites;
    /**
     * Matched by matchesSearch against spot titles, case-insensitively, when loadSpots applies
     * limits.
     */
    private String searchQuery;


    private SpotRepository() {
        persistentCache = SharedPrefsCacheStore.getInstance();
        memoryCache = InMemoryCacheStore.getInstance();
        sorter = new SpotComparator();
        favourites = new ArrayList<>();
        searchQuery = "";
        // The API comes from App during the first getInstance call, so App must already hold it at
        // that point.
        api = App.getInstance().getApi();
    }

    /**
     * synchronized so two threads calling at once cannot create two repositories with separate
     * favourites.
     */
    public static synchronized SpotRepository getInstance() {
        if (instance == null) instance = new SpotRepository();
        return instance;
    }

    private void cacheSpotType(Context context, SpotType spotType) {
        memoryCache.addSpotType(context, spotType);
        persistentCache.addSpotType(context, spotType);
    }

    /**
     * Fetches the profile to get the user id, then posts an add or a delete for that spot. A
     * success is ignored. On failure only a toast is shown, and the saved flag that setFavourite
     * already wrote is left as it is.
     */
    private void syncFavourite(final Context context, final int spotId, final boolean toFavourite) {
        AccountManager.getInstance()
                .loadProfile(context)
                .flatMap(new Func1<AuthPayload, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(AuthPayload authPayload) {
                        UserSpot request = new UserSpot(authPayload.getUserId(), spotId);
                        return toFavourite
                                ? api.addSpotToMyCitiest(request)
                                : api.removeSpotFromMyCitiest(request);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, context.getString(R.string.update_not_remote), Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override
                    public void onNext(Map<String, String> response) {
                    }
                });
    }

    /**
     * Returns true when at least one favourite type is among the spot's types. With no favourites
     * it returns false, so loadSpots with applyLimits then keeps no spots.
     */
    private synchronized boolean containsFavourite(Spot spot) {
        boolean good = false;
        for (SpotType favourite : favourites) {
            good = spot.getSpotTypes().contains(favourite) || good;
        }
        return good;
    }

    /**
     * Spot types come from memoryCache and then persistentCache, and types read from
     * persistentCache are copied into memoryCache. There is no API source here, so within this
     * class types appear only after loadSpots has cached them. Types are ordered by ascending
     * SpotRanker ranking.
     */
    public Observable<List<SpotType>> getSpotTypes(Context context) {
        // concat moves to the next source only when the current one completes without emitting,
        // and first() stops at the first list emitted. If both caches complete empty, first()
        // fails with NoSuchElementException.
        return Observable.concat(memoryCache.getSpotTypes(context),
                persistentCache.getSpotTypes(context)
                        .doOnNext(new Action1<List<SpotType>>() {
                            @Override
                            public void call(List<SpotType> spotTypes) {
                                memoryCache.setSpotTypes(context, spotTypes);
                            }
                        }))
                .first()
                .flatMap(new Func1<List<SpotType>, Observable<SpotType>>() {
                    @Override
                    public Observable<SpotType> call(List<SpotType> spotTypes) {
                        return Observable.from(spotTypes);
                    }
                })
                .sorted(new Func2<SpotType, SpotType, Integer>() {
                    @Override
                    public Integer call(SpotType spotType1, SpotType spotType2) {
                        Integer ranking1 = SpotRanker.getRanking(spotType1);
                        Integer ranking2 = SpotRanker.getRanking(spotType2);
                        return ranking1.compareTo(ranking2);
                    }
                })
                .toList();
    }

    public Observable<Spot> getSpot(final Context context, final City city, final int spotId) {
        // Completes without emitting when no spot in the loaded list has this id.
        return loadSpots(context, city, false)
                .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(List<Spot> spots) {
                        return Observable.from(spots);
                    }
                })
                .filter(new Func1<Spot, Boolean>() {
                    @Override
                    public Boolean call(Spot spot) {
                        return spot.getId() == spotId;
                    }
                });
    }

    public Observable<List<Spot>> getNearbySpots(Context context, City city, final Location myLocation) {
        return loadSpots(context, city, false)
                .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(List<Spot> fullSpots) {
                        // The distance is written onto each spot object, and the list is then
                        // sorted in place before its spots are emitted.
                        for (Spot spot : fullSpots) {
                            spot.updateDistance(myLocation);
                        }
                        Collections.sort(fullSpots, sorter);
                        return Observable.from(fullSpots);
                    }
                })
                .toList();
    }

    /**
     * Package-private; DashboardCardFactory calls it with upper-case tag names for the time card.
     */
    Observable<List<Spot>> getSpotsByTags(Context context, final City city, final List<String> tags) {
        return loadSpots(context, city, false)
                .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(List<Spot> fullSpots) {
                        return Observable.from(fullSpots);
                    }
                })
                .filter(new Func1<Spot, Boolean>() {
                    @Override
                    public Boolean call(Spot spot) {
                        boolean good = false;
                        for (Tag tag : spot.getTags()) {
                            // A tag type of "Lunch" becomes "LUNCH" and matches the list.
                            // Locale.ENGLISH keeps the result the same on devices with other
                            // language settings, such as Turkish with its dotless i.
                            good = tags.contains(tag.getType().toUpperCase(Locale.ENGLISH)) || good;
                        }
                        return good;
                    }
                })
                .toList();
    }

    /**
     * Sources are passed in the order memoryCache, persistentCache, API. Spots from the API are
     * written to both caches, their spot types are cached, and favourites is reloaded. With
     * applyLimits a spot is kept only if it has a favourite type and its title matches searchQuery.
     */
    public Observable<List<Spot>> loadSpots(final Context context, final City city, boolean applyLimits) {
        // Because of first(), the API is asked only when neither cache emits a list, and a list
        // from persistentCache is also copied into memoryCache.
        Observable<List<Spot>> origin = Observable.concat(memoryCache.getSpots(context, city.getCityId()),
                persistentCache.getSpots(context, city.getCityId())
                        .doOnNext(new Action1<List<Spot>>() {
                            @Override
                            public void call(List<Spot> spots) {
                                memoryCache.setSpots(context, city.getCityId(), spots);
                            }
                        }),
                api.getCity(city.getCityId())
                        .flatMap(new Func1<City, Observable<List<Spot>>>() {
                            @Override
                            public Observable<List<Spot>> call(City city) {
                                // emits the whole list as a single item
                                return Observable.<List<Spot>>just(city.getSpots());
                            }
                        })
                        .doOnNext(new Action1<List<Spot>>() {
                            @Override
                            public void call(List<Spot> spots) {
                                memoryCache.setSpots(context, city.getCityId(), spots);
                                persistentCache.setSpots(context, city.getCityId(), spots);
                                for (Spot spot : spots) {
                                    // Each spot type is added to both caches, which getSpotTypes
                                    // and loadFavourites later read.
                                    for (SpotType spotType : spot.getSpotTypes()) {
                                        cacheSpotType(context, spotType);
                                    }
                                }
                                // favourites becomes every cached spot type, which replaces any
                                // selection made earlier through setSpotFavourite.
                                getInstance().loadFavourites(context);
                            }
                        }))
                .first()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        if (!applyLimits) {
            return origin;
        } else {
            return origin
                    .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                        @Override
                        public Observable<Spot> call(List<Spot> fullSpots) {
                            return Observable.from(fullSpots);
                        }
                    })
                    .filter(new Func1<Spot, Boolean>() {
                        @Override
                        public Boolean call(Spot spot) {
                            // && short-circuits, so matchesSearch runs only for spots that already
                            // have a favourite type.
                            return containsFavourite(spot) && matchesSearch(spot);
                        }
                    })
                    .toList();
        }
    }

    public void setFavourite(Context context, int spotId, boolean isFavourite) {
        // The saved flag lives only in persistentCache; isSpotSaved and getSavedSpots read it from
        // there.
        persistentCache.setSpotSaved(context, spotId, isFavourite);
        syncFavourite(context, spotId, isFavourite);
    }

    public void clearCityCache(Context context, City city) {
        memoryCache.clearSpots(context, city.getCityId());
        persistentCache.clearSpots(context, city.getCityId());
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
    }

    public synchronized void setSpotFavourite(SpotType spotType, boolean selected) {
        // ArrayList.add does not check for duplicates, and remove drops only the first match, so a
        // type selected twice stays a favourite after one deselection.
        if (selected) favourites.add(spotType);
        else favourites.remove(spotType);
    }

    public boolean isSpotSaved(Context context, int spotId) {
        return persistentCache.isSpotSaved(context, spotId);
    }

    public synchronized boolean isFavourite(SpotType spotType) {
        return favourites.contains(spotType);
    }

    public boolean matchesSearch(Spot spot) {
        // Both sides are lowered with the English locale; for example, a query of "noir" matches
        // the title "Café Noir".
        return spot.getTitle().toLowerCase(Locale.ENGLISH).contains(searchQuery.toLowerCase(Locale.ENGLISH));
    }

    /**
     * The caches are cleared once the API has answered, so a failed call keeps them. An API spot
     * replaces its cached copy in both caches only when the cached modifiedOn is earlier.
     */
    public Observable<Boolean> refreshSpots(final Context context, final City city) {
        // There is no observeOn here, so the emitted values and the cache writes below happen on
        // background threads.
        return api.getCity(city.getCityId())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<City>() {
                    @Override
                    public void call(City apiCity) {
                        // The clearing happens only after the API has answered with the city.
                        clearCityCache(context, city);
                    }
                })
                .flatMap(new Func1<City, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(City city) {
                        return Observable.from(city.getSpots());
                    }
                })
                .flatMap(new Func1<Spot, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Spot spot) {
                        // toBlocking waits on this worker thread for the lookup. first() throws
                        // NoSuchElementException when no spot has this id, and that error ends the
                        // stream.
                        Spot cached = getSpot(context, city, spot.getId()).toBlocking().first();
                        // A negative result means the cached copy is older. Equal dates leave both
                        // caches unchanged.
                        if (cached.getModifiedOn().compareTo(spot.getModifiedOn()) < 0) {
                            memoryCache.replaceSpot(context, city.getCityId(), cached, spot);
                            persistentCache.replaceSpot(context, city.getCityId(), cached, spot);
                        }
                        // One true is emitted for each spot the API returned, whether or not it
                        // replaced a cached copy.
                        return Observable.just(true);
                    }
                });
    }

    public Observable<List<Spot>> getSpotsByIds(final Context context, City city, final List<Integer> ids) {
        return loadSpots(context, city, false)
                .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(List<Spot> spots) {
                        return Observable.from(spots);
                    }
                })
                .filter(new Func1<Spot, Boolean>() {
                    @Override
                    public Boolean call(Spot spot) {
                        // Output follows the order of the loaded list, not of ids, and an id
                        // listed twice still yields its spot once.
                        return ids.contains(spot.getId());
                    }
                })
                .toList();
    }

    /**
     * After applyLimits filtering, keeps only spots whose id persistentCache reports as saved.
     */
    public Observable<List<Spot>> getSavedSpots(final Context context, City city, boolean applyLimits) {
        return loadSpots(context, city, applyLimits)
                .flatMap(new Func1<List<Spot>, Observable<Spot>>() {
                    @Override
                    public Observable<Spot> call(List<Spot> spots) {
                        return Observable.from(spots);
                    }
                })
                .filter(new Func1<Spot, Boolean>() {
                    @Override
                    public Boolean call(Spot spot) {
                        // The saved flag is looked up in persistentCache separately for each spot
                        // that passes the applyLimits filter.
                        return persistentCache.isSpotSaved(context, spot.getId());
                    }
                })
                .toList();
    }

    /**
     * Until favourites is filled again, loadSpots with applyLimits keeps no spots.
     */
    public synchronized void clearFavourites() {
        favourites.clear();
    }

    /**
     * favourites is emptied and refilled from the caches before this returns, under the lock, so
     * no reader sees it part way. Errors are ignored, which leaves the list empty or partly filled.
     */
    public synchronized void loadFavourites(final Context context) {
        // Clearing first keeps types from an earlier load from staying in the list alongside the
        // new ones.
        favourites.clear();
        getSpotTypes(context)
                .flatMap(new Func1<List<SpotType>, Observable<SpotType>>() {
                    @Override
                    public Observable<SpotType> call(List<SpotType> spotTypes) {
                        return Observable.from(spotTypes);
                    }
                })
                .subscribe(new Observer<SpotType>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SpotType spotType) {
                        favourites.add(spotType);
                    }
                });
    }

    /**
     * Holds the lock, so the count is never read in the middle of setSpotFavourite,
     * clearFavourites or loadFavourites.
     */
    public synchronized int getFavouriteCount() {
        return favourites.size();
    }

    /**
     * Orders spots by ascending distance; spots at the same distance keep their order.
     */
    private static final class SpotComparator implements Comparator<Spot> {

        @Override
        public int compare(Spot one, Spot two) {
            // Double.compare gives a consistent order even for NaN or negative zero, which the
            // comparator contract needs during the sort.
            return Double.compare(one.getDistance(), two.getDistance());
        }
    }
}
