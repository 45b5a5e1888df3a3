package nl.briterel.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.l;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import h.a.b.a_2;
import h.c.e_2;
import h.c_2;
import h.d_2;

import nl.briterel.model.City;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;

/**
 * Acts as the subscriber for the refresh started in updateClicked().
 */
public class UpdateDialog extends l implements d_2 {

  private ProgressDialog progressDialog;
  @Bind(R.id.title) TextView mTitle;
  @Bind(R.id.message) TextView mMessage;
  @Bind(R.id.update) Button mButtonUpdate;

  private UpdateDialog(Context context) {
    super(context);
  }

  public static UpdateDialog create(Context context) {
    UpdateDialog dialog = new UpdateDialog(context);
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }

  @OnClick(R.id.dismiss)
  void dismissClicked() {
    dismiss();
  }

  public void handleResult(Boolean updateFound) {
    // Intermediate results are ignored; the dialog closes in onCompleted()
  }

  @Override
  public void onCompleted() {
    // progressDialog is set only in updateClicked(). This callback and onError rely on the chain
    // having been started there.
    progressDialog.dismiss();
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_update);
    ButterKnife.bind(this);

    String title = getContext().getString(R.string.dialog_update_title);
    String message = getContext().getString(R.string.dialog_update_message);
    String button = getContext().getString(R.string.dialog_update_button);

    mTitle.setText(title);
    mMessage.setText(message);
    mButtonUpdate.setText(button);
  }

  @Override
  public void onError(Throwable e) {
    progressDialog.dismiss();
    // The error dialog uses this dialog's context and is shown before this dialog closes.
    ErrorDialog.create(getContext(), "Error", e.getMessage());
    dismiss();
  }

  /**
   * Items arrive as Object and are cast to Boolean, so any other type throws ClassCastException.
   */
  @Override
  public void onNext(Object booleanObject) {
    handleResult((Boolean) booleanObject);
  }

  @OnClick(R.id.update)
  void updateClicked() {

    // Shown before the chain starts, so onCompleted and onError have a dialog to close.
    progressDialog = ProgressDialog.create(getContext(), getContext().getString(R.string.updating));

    CityRepository.getInstance().getCachedCity(getContext())
            .c(new e_2<City, c_2<Boolean>>() {
      @Override
      public c_2<Boolean> call(City city) {
        return SpotRepository.getInstance().refreshSpots(UpdateDialog.this.getContext(), city);
      }
    })
    .c(CityRepository.getInstance().refreshCities(getContext()))
    .b(h.h.a_2.b()).a(a_2.a())
    .a(this);

  }
}
