/*
 * Attaches a debounced click listener to button_done that calls ActivationFragment.onDoneClicked.
 * The view is required, so binding fails if the layout lacks it. No fields are bound, so unbind
 * does nothing.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class ActivationFragment$$ViewBinder<T extends ActivationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_done, "method 'onDoneClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onDoneClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
