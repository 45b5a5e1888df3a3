/*
 * Non-cancelable dialog with a progress bar and a message and no buttons, so the caller has to
 * dismiss it. create stores the message before show so that onCreate, which show runs, can copy it
 * into the bound TextView.
 */
package nl.briterel.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.briterel.briterel.R;

public class ProgressDialog extends AppCompatDialog {

  private String message;
  @Bind(R.id.message) TextView mMessageView;
  @Bind(R.id.progress_bar) ProgressBar mProgressBar;
  private ProgressDialog(Context context) {
    super(context);
  }

  public static ProgressDialog create(Context context, String message) {
    ProgressDialog dialog = new ProgressDialog(context);
    // Back presses and outside touches are ignored, so the dialog stays open until dismiss is
    // called in code.
    dialog.setCancelable(false);
    dialog.setMessage(message);
    dialog.show();
    return dialog;
  }

  private void setMessage(String text) {
    this.message = text;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress);
    ButterKnife.bind(this);
    mMessageView.setText(message);
  }
}
