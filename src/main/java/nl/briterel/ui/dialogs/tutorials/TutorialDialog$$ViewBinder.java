/*
 * Wires the tutorial dialog's continue button to TutorialDialog.continueClicked through a
 * debouncing listener that drops rapid repeat taps. The view is required, so binding fails on a
 * layout without it. No field is bound, so unbind has nothing to clear.
 */
package nl.briterel.ui.dialogs.tutorials;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class TutorialDialog$$ViewBinder<T extends TutorialDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tutorial_continue, "method 'continueClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.continueClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
