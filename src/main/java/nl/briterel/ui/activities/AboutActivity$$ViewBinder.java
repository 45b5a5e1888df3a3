/*
 * Butter Knife binder for AboutActivity: bind finds the about_toolbar view, casts it into the
 * target's toolbar field and throws with the field's name if the layout lacks it, and unbind
 * clears the field.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.about_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
