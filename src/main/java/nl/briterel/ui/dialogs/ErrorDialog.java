/*
 * Non-cancelable dialog that shows a title and a message until OK is pressed. create stores the
 * two strings in fields before show, because show triggers onCreate, which inflates the layout,
 * binds the views and only then copies the stored strings into them.
 */
package nl.briterel.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class ErrorDialog extends AppCompatDialog {

  private String title;
  private String message;
  @Bind(R.id.title) TextView mTitleView;
  @Bind(R.id.message) TextView mMessageView;
  private ErrorDialog(Context context) {
    super(context);
  }

  public static ErrorDialog create(Context context, String title, String message) {
    ErrorDialog dialog = new ErrorDialog(context);
    // With cancelable off, back presses and outside touches do not close the dialog, so the OK
    // button is the user's way out.
    dialog.setCancelable(false);
    dialog.setTitleText(title);
    dialog.setMessageText(message);
    dialog.show();
    return dialog;
  }

  private void setTitleText(String title) {
    this.title = title;
  }

  private void setMessageText(String message) {
    this.message = message;
  }

  @OnClick(R.id.button_ok)
  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_error);
    ButterKnife.bind(this);
    mTitleView.setText(title);
    mMessageView.setText(message);
  }
}
