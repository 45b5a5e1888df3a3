/*
 * CoordinatorLayout behavior that moves a floating action button off to the right offset when
 * downward scrolling goes past the content's end, and back otherwise. Only purely vertical nested
 * scrolls are followed. Every scroll step animates translationX to a dimension resource over 200
 * ms.
 */
package nl.briterel.ui.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import nl.briterel.App;
import nl.briterel.briterel.R;

public class ScrollAwareFABBehaviorDisappearRight extends FloatingActionButton.Behavior {
    /**
     * Lets a layout reference this behavior by class name; the arguments are unused.
     */
    public ScrollAwareFABBehaviorDisappearRight(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Requires exactly the vertical axis flag, so scrolls that report both axes are ignored.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Only scroll the view could not consume hides the button, so it stays visible during
        // normal scrolling and hides once the end is reached.
        if (dyUnconsumed > 0) {
            child.animate()
                    .translationX(App.getInstance().getResources().getDimension(R.dimen.fab_right_disappear_offset))
                    .setDuration(200)
                    .start();
        } else {
            // Tension 2.0 makes the return run past the appear offset before it comes to rest.
            child.animate()
                    .translationX(App.getInstance().getResources().getDimension(R.dimen.fab_appear_offset))
                    .setDuration(200)
                    .setInterpolator(new OvershootInterpolator(2.0f))
                    .start();
        }
    }
}
