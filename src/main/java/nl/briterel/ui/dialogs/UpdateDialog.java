/*
 * Non-cancelable dialog that offers a data refresh and, when update is pressed, runs it while a
 * ProgressDialog is shown. The dialog subscribes itself as the Observer of a chain that refreshes
 * the cached city's spots and then the city list, doing the work on the io scheduler and
 * delivering callbacks on the main thread. On completion both dialogs close; on error both close
 * and an ErrorDialog shows the message.
 */
package nl.briterel.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import nl.briterel.model.City;
import nl.briterel.repository.CityRepository;
import nl.briterel.repository.SpotRepository;
import nl.briterel.briterel.R;

public class UpdateDialog extends AppCompatDialog implements Observer {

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
    // progressDialog is created in updateClicked before the subscription starts, so it is set
    // whenever this callback runs.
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
    ErrorDialog.create(getContext(), "Error", e.getMessage());
    dismiss();
  }

  @Override
  public void onNext(Object booleanObject) {
    // The raw Observer receives Object, so each item is cast to Boolean, and an item of another
    // type would throw ClassCastException here.
    handleResult((Boolean) booleanObject);
  }

  @OnClick(R.id.update)
  void updateClicked() {

    progressDialog = ProgressDialog.create(getContext(), getContext().getString(R.string.updating));

    // getCachedCity emits the stored City and flatMap swaps it for that city's spot refresh.
    // concatWith subscribes to refreshCities only after the spot refresh completes, although
    // refreshCities itself is called while the chain is built.
    CityRepository.getInstance().getCachedCity(getContext())
            .flatMap(new Func1<City, Observable<Boolean>>() {
      @Override
      public Observable<Boolean> call(City city) {
        return SpotRepository.getInstance().refreshSpots(UpdateDialog.this.getContext(), city);
      }
    })
    .concatWith(CityRepository.getInstance().refreshCities(getContext()))
    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    .subscribe(this);

  }
}
