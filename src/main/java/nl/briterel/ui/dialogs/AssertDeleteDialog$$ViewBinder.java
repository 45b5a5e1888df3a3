/*
 * Hooks the confirm-delete dialog's two buttons to its handlers: the no button calls noClicked and
 * the yes button calls yesClicked. No fields are bound, so unbind has nothing to reset.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class AssertDeleteDialog$$ViewBinder<T extends AssertDeleteDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the bound layout, so dialog_assert_delete must
    // hold both buttons.
    view = finder.findRequiredView(source, R.id.button_no, "method 'noClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_yes, "method 'yesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yesClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
