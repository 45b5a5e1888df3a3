/*
 * Connects a PictureViewHolder to its row view: bind finds the required picture view and stores it
 * in mPictureView, then sends clicks on the album item root to onItemClicked. Unbind clears only
 * the image field.
 */
package nl.briterel.ui.viewholders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class PictureViewHolder$$ViewBinder<T extends nl.briterel.ui.viewholders.PictureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'mPictureView'");
    target.mPictureView = finder.castView(view, R.id.picture, "field 'mPictureView'");
    view = finder.findRequiredView(source, R.id.album_item_root, "method 'onItemClicked'");
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap calls
    // onItemClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPictureView = null;
  }
}
