/*
 * Binds AreaDetailActivity's toolbar and description TextView by id, throwing with the field name
 * if a view is missing, and clears both fields on unbind.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class AreaDetailActivity$$ViewBinder<T extends AreaDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_detail_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.area_detail_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.area_detail_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.area_detail_description, "field 'descriptionView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.descriptionView = null;
  }
}
