/*
 * Maps a spot type's name to its position in a fixed list, so that types can be sorted by that
 * number.
 */
package nl.briterel.util;

import java.util.Arrays;
import java.util.List;

import nl.briterel.model.SpotType;

/**
 * Ranks spot types in a fixed order, the order of SpotType.getIcon: EAT first, then DRINK, SEE,
 * DANCE, CHILL and SHOP. Any other type ranks after these.
 */
public class SpotRanker {

    private static final List<String> ORDER = Arrays.asList("EAT", "DRINK", "SEE", "DANCE", "CHILL", "SHOP");

    public static int getRanking(SpotType spotType) {
        int rank = ORDER.indexOf(spotType.getType());
        // Unmatched names, including ones differing only in case, get ORDER.size(), which is 6,
        // one past SHOP's 5, so they all tie for last.
        return rank < 0 ? ORDER.size() : rank;
    }
}
