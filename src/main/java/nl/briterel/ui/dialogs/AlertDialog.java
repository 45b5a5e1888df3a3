/*
 * A plain Dialog whose message TextView and OK button are wired by its view binder; pressing OK
 * calls the overridden dismiss, which just passes on to Dialog.
 */
package nl.briterel.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class AlertDialog extends Dialog {

    @Bind(R.id.dialog_message)
    TextView messageView;

    protected AlertDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.dialog_ok)
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
