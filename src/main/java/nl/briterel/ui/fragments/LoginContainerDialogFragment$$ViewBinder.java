/*
 * Binds the back button into LoginContainerDialogFragment.mBackButton and makes debounced clicks
 * on it call back(); clicks on the close button call close(). Both ids must exist in the layout.
 * The back button is kept as a field so the fragment can show and hide it, and unbind clears it.
 */
package nl.briterel.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class LoginContainerDialogFragment$$ViewBinder<T extends LoginContainerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, since both target button_back.
    view = finder.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = finder.castView(view, R.id.button_back, "field 'mBackButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.button_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.close();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBackButton = null;
  }
}
