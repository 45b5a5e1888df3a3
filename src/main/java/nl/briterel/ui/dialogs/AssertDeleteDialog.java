/*
 * Yes/no confirmation dialog that reports a yes to a ConfirmListener supplied by the caller.
 * create builds and shows it at once, and show runs onCreate, which inflates the layout and binds
 * the buttons. The caller sets the listener on the returned dialog, and it must be in place before
 * yes is pressed, since yesClicked calls it directly. Either button closes the dialog.
 */
package nl.briterel.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class AssertDeleteDialog extends AppCompatDialog {

    private ConfirmListener listener;

    private AssertDeleteDialog(Context context) {
        super(context);
    }

    public static AssertDeleteDialog create(Context context) {
        AssertDeleteDialog dialog = new AssertDeleteDialog(context);
        // Only an Activity context becomes the owner activity; any other context leaves it unset.
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.button_no)
    void noClicked() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_assert_delete);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_yes)
    void yesClicked() {
        listener.onConfirmed();
        dismiss();
    }

    public interface ConfirmListener {
        void onConfirmed();
    }
}
