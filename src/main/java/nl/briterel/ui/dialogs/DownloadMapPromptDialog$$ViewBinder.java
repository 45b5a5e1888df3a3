/*
 * Wires the three buttons of the map download prompt to the dialog's handlers (not now, don't
 * remind and download), each through its own debouncing click listener. The dialog has no bound
 * fields, so unbind is empty.
 */
package nl.briterel.ui.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import nl.briterel.briterel.R;

public class DownloadMapPromptDialog$$ViewBinder<T extends DownloadMapPromptDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.not_now, "method 'notNowClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notNowClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.dont_remind, "method 'dontRemindClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontRemindClicked();
      }
    });
    // The download button leads to downloadClicked, which closes the prompt before starting the
    // map settings screen.
    view = finder.findRequiredView(source, R.id.download, "method 'downloadClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
