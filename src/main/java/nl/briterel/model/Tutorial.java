/*
 * Enum mapping each tutorial screen to its ordered layout resource ids; callers page through
 * indexes 0 to getLayoutCount()-1.
 */
package nl.briterel.model;

import nl.briterel.briterel.R;

/**
 * The screens with a tutorial, each with its page layouts in the order they are shown.
 */
public enum Tutorial {
    DASHBOARD(R.layout.tutorial_dashboard_1, R.layout.tutorial_dashboard_2),
    CITY_LIST(R.layout.tutorial_city_list_1),
    SPOT_DETAIL(R.layout.tutorial_spot_detail_1),
    MAP(R.layout.tutorial_map_1);

    private final int[] layouts;

    Tutorial(int... layouts) {
        this.layouts = layouts;
    }

    public int getLayout(int page) {
        // An index outside 0..count-1 throws ArrayIndexOutOfBoundsException. DASHBOARD has pages 0
        // and 1, the others only page 0.
        return layouts[page];
    }

    public int getLayoutCount() {
        return layouts.length;
    }
}
