/*
 * Binds AlbumActivity's toolbar and recycler view fields by id, throwing with a message that names
 * the field when either view is missing, and nulls both fields on unbind.
 */
package nl.briterel.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.album_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.album_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.album_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
