/*
 * Mutable holder for one search: the query text, a filter, the kind of result wanted, and one
 * RxJava observable per result kind. Callers set the fields and read them back; the class itself
 * neither builds, runs nor chooses among the observables.
 */
package nl.briterel.model;

import java.util.List;

import rx.Observable;

public class SearchRequest {
    private String query, filter;
    private SearchType type;
    private Observable<List<Spot>> spotsObservable;
    private Observable<List<City>> citiesObservable;
    private Observable<List<Tip>> tipsObservable;

    public SearchType getType() {
        return type;
    }

    public void setSpotsObservable(Observable<List<Spot>> spotsObservable) {
        this.spotsObservable = spotsObservable;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setType(SearchType type) {
        this.type = type;
    }

    public String getQuery() {
        return query;
    }

    public void setCitiesObservable(Observable<List<City>> citiesObservable) {
        this.citiesObservable = citiesObservable;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    public void setTipsObservable(Observable<List<Tip>> tipsObservable) {
        this.tipsObservable = tipsObservable;
    }

    public Observable<List<Spot>> getSpotsObservable() {
        return spotsObservable;
    }

    public Observable<List<City>> getCitiesObservable() {
        return citiesObservable;
    }

    public Observable<List<Tip>> getTipsObservable() {
        return tipsObservable;
    }

    /**
     * The three result kinds, one for each observable field.
     */
    public enum SearchType {
        SPOTS, CITIES, TIPS
    }
}
