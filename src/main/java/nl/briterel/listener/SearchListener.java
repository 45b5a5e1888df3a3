/*
 * Callback contract for delivering a loaded city, one spot, or a list of spots.
 */
package nl.briterel.listener;

import java.util.List;

import nl.briterel.model.City;
import nl.briterel.model.Spot;

public interface SearchListener {
    void onCityLoaded(City city);
    void onSpotLoaded(Spot spot);
    void onSpotsLoaded(List<Spot> spots);
}
