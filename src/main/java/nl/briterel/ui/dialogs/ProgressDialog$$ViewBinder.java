/*
 * Binds the progress dialog's message TextView and ProgressBar to mMessageView and mProgressBar.
 * No clicks are wired, and unbind sets both fields back to null.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class ProgressDialog$$ViewBinder<T extends ProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.message, "field 'mMessageView'");
    // Each lookup passes the field name, so a failed lookup reports which field it was for.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mMessageView = null;
    target.mProgressBar = null;
  }
}
