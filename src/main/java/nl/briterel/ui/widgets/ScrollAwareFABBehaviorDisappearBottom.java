/*
 * CoordinatorLayout behavior that slides a floating action button down out of view when vertical
 * scrolling runs past the content's end, and slides it back otherwise. It accepts only purely
 * vertical nested scrolls. On each scroll step it picks a target Y offset from dimension resources
 * and animates there over 200 ms.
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

public class ScrollAwareFABBehaviorDisappearBottom extends FloatingActionButton.Behavior {
    /**
     * The (Context, AttributeSet) signature lets a layout XML name this behavior; both arguments
     * are ignored.
     */
    public ScrollAwareFABBehaviorDisappearBottom(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // An equality check, not a bit test, so a scroll that reports both axes is not followed.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // Only leftover downward scroll hides the button, as when the list is already at its
        // bottom. Ordinary scrolling fully consumed by the list leaves dyUnconsumed at 0 and takes
        // the show branch.
        if (dyUnconsumed > 0) {
            child.animate()
                    .translationY(App.getInstance().getResources().getDimension(R.dimen.fab_bottom_disappear_offset))
                    .setDuration(200)
                    .start();
        } else {
            // An overshoot tension of 2.0 carries the button past the appear offset before it
            // settles back.
            child.animate()
                    .translationY(App.getInstance().getResources().getDimension(R.dimen.fab_appear_offset))
                    .setInterpolator(new OvershootInterpolator(2.0f))
                    .setDuration(200)
                    .start();
        }
    }
}
