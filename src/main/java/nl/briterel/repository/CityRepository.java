package nl.briterel.repository;

import android.content.Context;

import h.c_2;
import h.c.b_2;
import h.c.e_2;
import h.c.f_2;

import java.util.List;
import java.util.NoSuchElementException;

import nl.briterel.App;
import nl.briterel.api.TCAPI;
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

    private nl.briterel.cache.CacheStore dbCache;
    private nl.briterel.cache.CacheStore fileCache;
    private TCAPI api;


    private CityRepository() {
        dbCache = SharedPrefsCacheStore.getInstance();
        fileCache = InMemoryCacheStore.getInstance();
        api = App.getInstance().getApi();
    }

    public static synchronized CityRepository getInstance() {
        if (instance == null) instance = new CityRepository();
        return instance;
    }

    private void cacheVenue(Context context, Tip tip) {
        fileCache.setTip(context, tip);
        dbCache.setTip(context, tip);
    }

    private void clearCache(Context context) {
        fileCache.clearCities(context);
        dbCache.clearCities(context);
    }

    /**
     * Sources are passed in the order fileCache, dbCache, API. Cities read from dbCache are copied
     * into fileCache. Cities from the API are written to both caches, together with every tip of
     * every city, so getVenue can later find a tip by id. The list is then split into single
     * cities.
     */
    public c_2<City> getCities(Context context) {
        return c_2.a(fileCache.getCities(context),
                dbCache.getCities(context)
                        .a(new b_2<List<City>>() {
                            @Override
                            public void call(List<City> cities) {
                                fileCache.setCities(context, cities);
                            }
                        }),
                api.getCities()
                        .a(new b_2<List<City>>() {
                            @Override
                            public void call(List<City> cities) {
                                fileCache.setCities(context, cities);
                                dbCache.setCities(context, cities);
                                // Tips are cached here so getVenue has them by id.
                                for (City city : cities) {
                                    for (Tip tip : city.resolveTips()) {
                                        cacheVenue(context, tip);
                                    }
                                }
                            }
                        }))
                .b(h.h.a_2.a())
                .c()
                .c(new e_2<List<City>, c_2<City>>() {
                    @Override
                    public c_2<City> call(List<City> cities) {
                        return c_2.a(cities);
                    }
                })
                .a(h.a.b.a_2.a());
    }

    /**
     * Keeps only cities from getCities whose id equals cityId.
     */
    public c_2<City> getCity(final Context context, final int cityId) {
        return getCities(context)
                .b(new e_2<City, Boolean>() {
                    @Override
                    public Boolean call(City city) {
                        return city.getCityId() == cityId;
                    }
                });
    }

    /**
     * Each city from the API is compared with the city of the same id found through getCities. A
     * NoSuchElementException turns into true, so a lookup that finds nothing counts as newer data.
     * Any other error is passed on unchanged.
     */
    public c_2<Boolean> hasNewerCities(final Context context) {
        final e_2<List<City>, c_2<City>> toCityList = new e_2<List<City>, c_2<City>>() {
            @Override
            public c_2<City> call(List<City> cities) {
                return c_2.a(cities);
            }
        };
        c_2<City> cloudCities = api.getCities().c(toCityList);
        return cloudCities.a(cloudCities.c(new e_2<City, c_2<City>>() {
            @Override
            public c_2<City> call(City cloudCity) {
                return getCity(context, cloudCity.getCityId());
            }
        }), new f_2<City, City, Boolean>() {
            @Override
            public Boolean a(City cloudCity, City cachedCity) {
                return cachedCity.getModifiedOn().compareTo(cloudCity.getModifiedOn()) == -1;
            }
        }).f(new e_2<Throwable, c_2<? extends Boolean>>() {
            @Override
            public c_2<? extends Boolean> call(Throwable throwable) {
                if (throwable instanceof NoSuchElementException) {
                    return c_2.a(true);
                } else {
                    return c_2.a(throwable);
                }
            }
        }).b(h.h.a_2.b()).a(h.a.b.a_2.a());
    }

    /**
     * fileCache is checked first. dbCache is asked only when fileCache returns null, and its
     * answer is returned as is.
     */
    public Tip getVenue(Context context, int id) {
        Tip tip = fileCache.getTip(context, id);
        return (tip == null) ? dbCache.getTip(context, id) : tip;
    }

    /**
     * Both caches are cleared right away, before anything subscribes. Every city loaded afterwards
     * maps to one true.
     */
    public c_2<Boolean> refreshCities(Context context) {
        CityRepository.getInstance().clearCache(context);
        return CityRepository.getInstance().getCities(context)
                .c(new e_2<City, c_2<Boolean>>() {
                    @Override
                    public c_2<Boolean> call(City city) {
                        return c_2.a(true);
                    }
                });
    }

    public void removeVenue(Context context, int id) {
        fileCache.setSelectedCity(context, id);
        dbCache.setSelectedCity(context, id);
    }

    /**
     * The selected city id is read from fileCache and then from dbCache, and each id is resolved
     * through getCity.
     */
    public c_2<City> getCachedCity(final Context context) {
        return c_2.a(fileCache.getSelectedCity(context), dbCache.getSelectedCity(context))
                .c()
                .c(new e_2<Integer, c_2<City>>() {
                    @Override
                    public c_2<City> call(Integer cityId) {
                        return getCity(context, cityId);
                    }
                });
    }

}
