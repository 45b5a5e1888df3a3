/*
 * Binds the error dialog's title and message TextViews to mTitleView and mMessageView and makes
 * the OK button call dismiss. unbind clears both fields but leaves the listener on the button.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class ErrorDialog$$ViewBinder<T extends ErrorDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's type, TextView here, so a view of another type
    // at this id fails during bind.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.message, "field 'mMessageView'");
    view = finder.findRequiredView(source, R.id.button_ok, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleView = null;
    target.mMessageView = null;
  }
}
