/*
 * Animates a view's layout height between 0 and its natural height, setting the layout params on
 * each frame and requesting a new layout. Both animations end on WRAP_CONTENT, so the view follows
 * its content again afterwards.
 */
package nl.briterel.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes a view by animating its height.
 */
public class ViewAnimator {

    /**
     * Shows the view and grows it from 0 to its content height over duration ms; it then wraps its
     * content again.
     */
    public static void expand(final View view, long duration) {
        // The parent must already be laid out, because its width is the width the view is measured
        // at, with no height limit, to find the height to grow to.
        View parent = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Set to 0 before the view is shown, so it does not appear at full height for one frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: a target of 300 px at time 0.5 gives 150. The last frame switches to
                // WRAP_CONTENT rather than a fixed 300.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            // Tells the animation system that the view's layout changes on every frame.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its height to 0 over duration ms, then hides it.
     */
    public static void collapse(final View view, long duration) {
        // Taken from the last measure, so the view must have been laid out before collapsing.
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    // Reset so that a later expand measures the natural height again; while GONE,
                    // the view takes up no space.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Example: 300 px at time 0.25 gives 300 - 75 = 225.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
