/*
 * Runs the username-and-password sign-in page. onCreateView fills both inputs from the host's
 * stored credentials when there are any. doLogin reads the inputs and subscribes this fragment to
 * AccountManager.logIn. An emitted AuthPayload reaches onNext and ends the flow with success
 * through the host, while an error is shown as a message by the activity. Success and navigation
 * only take effect when the parent fragment implements AuthFragmentHost.
 */
package nl.briterel.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.model.AuthPayload;
import nl.briterel.repository.AccountManager;
import nl.briterel.briterel.R;
import nl.briterel.ui.activities.BaseActivity;

import rx.Observer;

public class LoginFragment extends Fragment implements Observer {

    @Bind(R.id.input_login)
    EditText inputLogin;

    @Bind(R.id.input_password)
    EditText inputPassword;

    /**
     * The payload is not read. finishLogin(true) on the host closes the dialog and reports success.
     */
    public void onLoginSuccess(AuthPayload authPayload) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).finishLogin(true);
        }
    }

    @OnClick(R.id.button_login)
    void doLogin() {
        // Inputs are passed as typed; an empty field becomes an empty string.
        String login = inputLogin.getText().toString();
        String password = inputPassword.getText().toString();

        // The fragment itself is the observer, so the answer comes back through onNext or onError.
        AccountManager.getInstance().logIn(getContext(), login, password).subscribe(this);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            Pair<String, String> credentials = ((AuthFragmentHost) parentFragment).getCredentials();
            // The host returns null until setCredentials has been called, and the inputs then keep
            // whatever the layout gives them.
            if (credentials != null) {
                inputLogin.setText(credentials.first);
                inputPassword.setText(credentials.second);
            }
        }
        return view;
    }

    /**
     * Needs the hosting activity to be a BaseActivity, or the cast throws. The message may be
     * null. An error that arrives after the fragment left its activity is not shown.
     */
    @Override
    public void onError(Throwable e) {
        if (getActivity() == null) return;
        ((BaseActivity)getActivity()).showMessage("Error", e.getMessage());
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes logIn emits AuthPayload; any other type throws ClassCastException.
        onLoginSuccess((AuthPayload) o);
    }

    @OnClick(R.id.button_forgot)
    void onPasswordForgottenClicked() {
        // Opens the host's forgot-password page.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).showForgotPassword();
        }
    }
}
