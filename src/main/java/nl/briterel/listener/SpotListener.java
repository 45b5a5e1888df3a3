/*
 * Callback that receives the spot the user selected.
 */
package nl.briterel.listener;

import nl.briterel.model.Spot;

public interface SpotListener {
    void onSpotSelected(Spot spot);
}
