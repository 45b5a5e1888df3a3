/*
 * Wires SpotListActivity's four view fields to the layout and sends the search field's text
 * changes to onSearchChanged. bind runs once the content view is set, and unbind clears the fields
 * again. Each field is looked up by id as a required view and then cast to the field's type, so a
 * missing or wrongly typed view fails the bind, and the quoted field name is used in the error.
 */
package nl.briterel.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class SpotListActivity$$ViewBinder<T extends SpotListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spot_list_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.spot_list_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spot_list_tabbar, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.spot_list_tabbar, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.spot_list_search, "field 'searchView' and method 'onSearchChanged'");
    target.searchView = finder.castView(view, R.id.spot_list_search, "field 'searchView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.spot_list_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.spot_list_recycler_view, "field 'recyclerView'");
  }

  /**
   * Only the fields are cleared; the text watcher added in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.searchView = null;
    target.recyclerView = null;
  }
}
