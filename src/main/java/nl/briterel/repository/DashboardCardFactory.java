/*
 * Builds the dashboard cards for one city as SearchRequest objects, each with a type, a title and
 * a stream of content taken from SpotRepository, CityRepository or the city's own tips.
 * getTimeBasedTags picks a title and tag list from the current hour, and buildTimeCard passes
 * those tags to SpotRepository.getSpotsByTags. Each builder wraps its request in Observable.just,
 * and buildCards joins them with concat. The content streams are stored in the requests without
 * being subscribed here.
 */
package nl.briterel.repository;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import nl.briterel.model.City;
import nl.briterel.model.SearchRequest;
import nl.briterel.model.Tip;
import nl.briterel.briterel.R;

import org.joda.time.LocalTime;

/**
 * The DashboardCardFactory builds cards based on location, time and contents.
 */
public class DashboardCardFactory {

    /**
     * The title and tags depend on the value of hours. 6–10 gives BREAKFAST, 11–13 LUNCH, 14–16
     * sights, 17–20 DINNER, 21–23 drinks and 0–5 DANCE.
     */
    private Pair<String, List<String>> getTimeBasedTags(Context context) {
        String title = "";
        List<String> tags = new ArrayList<>();

        // The hour comes from the device clock in the default time zone, so the same call yields
        // different cards over the day; for example 13:45 gives hour 13 and the lunch card.
        int hours = new LocalTime().getHourOfDay();
        // Each range includes its lower bound and excludes its upper one, so hour 11 gives lunch,
        // not breakfast.
        if (hours >= 6 && hours < 11) {
            title = context.getString(R.string.dashboard_card_title_breakfast);
            tags.add("BREAKFAST");
        } else if (hours >= 11 && hours < 14) {
            title = context.getString(R.string.dashboard_card_title_lunch);
            tags.add("LUNCH");
        } else if (hours >= 14 && hours < 17) {
            title = context.getString(R.string.dashboard_card_title_sights);
            // getSpotsByTags keeps a spot when any one of its tags is in this list, so the
            // afternoon card mixes sights, parks, viewpoints and museums.
            tags.add("SIGHT");
            tags.add("PARK");
            tags.add("VIEWPOINT");
            tags.add("MUSEUM");
        } else if (hours >= 17 && hours < 21) {
            title = context.getString(R.string.dashboard_card_title_dinner);
            tags.add("DINNER");
        } else if (hours >= 21 && hours < 24) {
            title = context.getString(R.string.dashboard_card_title_drink);
            // These tags are upper case because getSpotsByTags upper-cases each spot tag type
            // before it compares.
            tags.add("DRINK");
            tags.add("COCKTAILS");
            tags.add("CRAFT BEER");
        } else if (hours >= 0 && hours < 6) {
            title = context.getString(R.string.dashboard_card_title_party);
            tags.add("DANCE");
        } else {
            tags.add("DRINK");
        }

        return new Pair<>(title, tags);
    }

    private Observable<SearchRequest> buildTimeCard(Context context, City city) {
        Pair<String, List<String>> titleAndTags = getTimeBasedTags(context);
        final List<String> tags = titleAndTags.second;
        SearchRequest request = new SearchRequest();
        request.setType(SearchRequest.SearchType.SPOTS);
        request.setQuery(titleAndTags.first);
        // The returned list holds only this city's spots whose tags match the chosen time slot.
        request.setSpotsObservable(SpotRepository.getInstance()
                .getSpotsByTags(context, city, tags));
        request.setFilter("more time based spots");

        return Observable.just(request);
    }

    public static synchronized DashboardCardFactory getInstance() {
        // Each call returns a new factory; the class has no fields, so separate instances behave
        // the same.
        return new DashboardCardFactory();
    }

    private Observable<SearchRequest> buildCitiesCard(final Context context, final City city) {
        SearchRequest request = new SearchRequest();
        request.setType(SearchRequest.SearchType.CITIES);
        request.setQuery(context.getString(R.string.dashboard_card_title_cities));
        // Lists every city except the one being shown, compared with equals, and toList gathers
        // them into one list that is emitted only after getCities completes.
        request.setCitiesObservable(CityRepository.getInstance()
                .getCities(context)
                .filter(new Func1<City, Boolean>() {
                    @Override
                    public Boolean call(City compared) {
                        return !compared.equals(city);
                    }
                })
                .toList());
        return Observable.just(request);
    }

    private Observable<SearchRequest> buildNearbyCard(Context context, City city, final Location myLocation) {
        SearchRequest request = new SearchRequest();
        request.setType(SearchRequest.SearchType.SPOTS);
        request.setQuery(context.getString(R.string.dashboard_card_title_nearby));
        // getNearbySpots returns the city's spots sorted nearest first, measured from myLocation.
        request.setSpotsObservable(SpotRepository.getInstance().getNearbySpots(context, city, myLocation));
        request.setFilter("more location based spots");
        return Observable.just(request);
    }

    /**
     * Unlike the other cards, the tips content is resolved from the city object right away instead
     * of being loaded from a repository.
     */
    private Observable<SearchRequest> buildTipsCard(Context context, City city) {
        SearchRequest request = new SearchRequest();
        request.setType(SearchRequest.SearchType.TIPS);
        request.setQuery(context.getString(R.string.dashboard_card_title_tips));
        // emits the whole list as a single item
        request.setTipsObservable(Observable.<List<Tip>>just(city.resolveTips()));
        return Observable.just(request);
    }

    /**
     * Cards are passed in a fixed order: time, tips, nearby, cities. Without a location no nearby
     * card is built, and the value from Observable.empty() stays in its slot.
     */
    public Observable<SearchRequest> buildCards(Context context, City city, Location myLocation) {
        Observable<SearchRequest> time = buildTimeCard(context, city);
        Observable<SearchRequest> tips = buildTipsCard(context, city);
        Observable<SearchRequest> nearby = Observable.empty();
        if (myLocation != null) {
            nearby = buildNearbyCard(context, city, myLocation);
        }
        Observable<SearchRequest> cities = buildCitiesCard(context, city);
        return Observable.concat(time, tips, nearby, cities);
    }


}
