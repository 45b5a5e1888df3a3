/*
 * Confirmation dialog for signing out. create records an Activity context as owner and shows the
 * dialog. Pressing no just closes it. Pressing yes logs out through AccountManager, starts
 * SplashActivity from the owner activity, logs out of Facebook through LoginManager and then
 * closes the dialog.
 */
package nl.briterel.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginManager;

import nl.briterel.repository.AccountManager;
import nl.briterel.briterel.R;
import nl.briterel.ui.activities.SplashActivity;

public class LogoutDialog extends AppCompatDialog {

    private LogoutDialog(Context context) {
        super(context);
    }

    public static LogoutDialog create(Context context) {
        LogoutDialog dialog = new LogoutDialog(context);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
        return dialog;
    }

    @OnClick(R.id.button_no)
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.button_yes)
    public void logout() {
        AccountManager.getInstance().logOut(getContext());
        // The owner activity comes from create, which sets it only when the context passed there
        // is an Activity.
        SplashActivity.start(getOwnerActivity());
        LoginManager.getInstance().logOut();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        ButterKnife.bind(this);
    }
}
