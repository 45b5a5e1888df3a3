package nl.briterel.repository;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import java.util.List;
import java.util.NoSuchElementException;

import nl.briterel.App;
import nl.briterel.api.TCAPI;
import nl.briterel.cache.CacheStore;
import nl.briterel.cache.InMemoryCacheStore;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.City;
import nl.briterel.model.Tip;

/**
 * Repository that loads cities from the caches and the API.
 */
public class CityRepository {

    /**
     * One shared repository, so both caches and the API client are set up once.
     */
    private static CityRepository instance;

    private CacheStore persistentCache;
    private CacheStore memoryCache;
    private TCAPI api;


    private CityRepository() {
        persistentCache = SharedPrefsCacheStore.getInstance();
        memoryCache = InMemoryCacheStore.getInstance();
        api = App.getInstance().getApi();
    }

    public static synchronized CityRepository getInstance() {
        if (instance == null) instance = new CityRepository();
        return instance;
    }

    private void cacheTip(Context context, Tip tip) {
        memoryCache.setTip(context, tip);
        persistentCache.setTip(context, tip);
    }

    private void clearCache(Context context) {
        memoryCache.clearCities(context);
        persistentCache.clearCities(context);
    }

    private void cacheCities(Context context, List<City> cities) {
        memoryCache.setCities(context, cities);
        persistentCache.setCities(context, cities);
        // Tips are cached here so getTip has them by id.
        for (City city : cities) {
            for (Tip tip : city.resolveTips()) {
                cacheTip(context, tip);
            }
        }
    }

    /**
     * Sources are passed in the order memoryCache, persistentCache, API. Cities read from
     * persistentCache are copied into memoryCache. Cities from the API are written to both caches,
     * together with every tip of every city, so getTip can later find a tip by id. The list is
     * then split into single cities.
     */
    public Observable<City> getCities(Context context) {
        return Observable.concat(memoryCache.getCities(context),
                persistentCache.getCities(context)
                        .doOnNext(new Action1<List<City>>() {
                            @Override
                            public void call(List<City> cities) {
                                memoryCache.setCities(context, cities);
                            }
                        }),
                api.getCities()
                        .doOnNext(new Action1<List<City>>() {
                            @Override
                            public void call(List<City> cities) {
                                cacheCities(context, cities);
                            }
                        }))
                .subscribeOn(Schedulers.computation())
                .first()
                .flatMap(new Func1<List<City>, Observable<City>>() {
                    @Override
                    public Observable<City> call(List<City> cities) {
                        return Observable.from(cities);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps only cities from getCities whose id equals cityId.
     */
    public Observable<City> getCity(final Context context, final int cityId) {
        return getCities(context)
                .filter(new Func1<City, Boolean>() {
                    @Override
                    public Boolean call(City city) {
                        return city.getCityId() == cityId;
                    }
                });
    }

    /**
     * Each city from the API is compared, in the API's order, with the city of the same id found
     * through getCities. A NoSuchElementException turns into true, so a lookup that finds nothing counts as newer data.
     * Any other error is passed on unchanged.
     */
    public Observable<Boolean> hasNewerCities(final Context context) {
        final Func1<List<City>, Observable<City>> toCities = new Func1<List<City>, Observable<City>>() {
            @Override
            public Observable<City> call(List<City> cities) {
                return Observable.from(cities);
            }
        };
        Observable<City> cloudCities = api.getCities().flatMap(toCities);
        return cloudCities.zipWith(cloudCities.concatMap(new Func1<City, Observable<City>>() {
            @Override
            public Observable<City> call(City cloudCity) {
                return getCity(context, cloudCity.getCityId()).first();
            }
        }), new Func2<City, City, Boolean>() {
            @Override
            public Boolean call(City cloudCity, City cachedCity) {
                return cachedCity.getModifiedOn().compareTo(cloudCity.getModifiedOn()) == -1;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(Throwable throwable) {
                if (throwable instanceof NoSuchElementException) {
                    return Observable.just(true);
                } else {
                    return Observable.error(throwable);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * memoryCache is checked first. persistentCache is asked only when memoryCache returns null,
     * and its answer is returned as is.
     */
    public Tip getTip(Context context, int id) {
        Tip tip = memoryCache.getTip(context, id);
        return (tip == null) ? persistentCache.getTip(context, id) : tip;
    }

    /**
     * Both caches are cleared once the API has answered, so a failed call keeps them, and are
     * filled with that answer. Every city in it maps to one true.
     */
    public Observable<Boolean> refreshCities(final Context context) {
        return api.getCities()
                .flatMap(new Func1<List<City>, Observable<City>>() {
                    @Override
                    public Observable<City> call(List<City> cities) {
                        clearCache(context);
                        cacheCities(context, cities);
                        return Observable.from(cities);
                    }
                })
                .flatMap(new Func1<City, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(City city) {
                        return Observable.just(true);
                    }
                });
    }

    public void removeVenue(Context context, int id) {
        memoryCache.setSelectedCity(context, id);
        persistentCache.setSelectedCity(context, id);
    }

    /**
     * The selected city id is read from memoryCache and then from persistentCache, and each id is
     * resolved through getCity.
     */
    public Observable<City> getCachedCity(final Context context) {
        return Observable.concat(memoryCache.getSelectedCity(context), persistentCache.getSelectedCity(context))
                .first()
                .flatMap(new Func1<Integer, Observable<City>>() {
                    @Override
                    public Observable<City> call(Integer cityId) {
                        return getCity(context, cityId);
                    }
                });
    }

}
