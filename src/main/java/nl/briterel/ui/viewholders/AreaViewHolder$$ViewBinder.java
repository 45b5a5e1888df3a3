/*
 * Assigns the area name text view onto AreaViewHolder and sends debounced clicks on the row root
 * to onAreaClicked; unbind clears only the name field, since the root view is kept in no field.
 */
package nl.briterel.ui.viewholders;

import android.view.View;

import nl.briterel.briterel.R;

public class AreaViewHolder$$ViewBinder<T extends nl.briterel.ui.viewholders.AreaViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_name, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.area_name, "field 'areaName'");
    view = finder.findRequiredView(source, R.id.area_root, "method 'onAreaClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAreaClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.areaName = null;
  }
}
