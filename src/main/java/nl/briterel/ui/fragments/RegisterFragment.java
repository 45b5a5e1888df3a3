/*
 * Shows a registration form, checks that name, email and password are all filled in, and sends
 * them to the account manager, observing the result itself. A success hands the entered email and
 * password to the parent fragment, if it implements AuthFragmentHost, and asks it to show the
 * activation screen. A failure shows the error's message through the hosting BaseActivity.
 */
package nl.briterel.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.model.AuthPayload;
import nl.briterel.repository.AccountManager;
import nl.briterel.briterel.R;
import nl.briterel.ui.activities.BaseActivity;
import rx.Observer;

public class RegisterFragment extends Fragment implements Observer {

    @Bind(R.id.input_full_name) TextInputEditText nameField;
    @Bind(R.id.input_email) TextInputEditText emailField;
    @Bind(R.id.input_password) TextInputEditText passwordField;

    /**
     * Filled by register() and read later by handleRegistration(), so the credentials handed to
     * the host are the ones that were sent, even if the fields change meanwhile.
     */
    private String fullName, email, password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * The message is shown with an empty title, unless the fragment has left its activity.
     */
    @Override
    public void onError(Throwable e) {
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).showMessage(
                "",
                e.getMessage());
    }

    @Override
    public void onNext(Object data) {
        // The cast relies on the register observable emitting AuthPayload; any other item type
        // throws ClassCastException here.
        handleRegistration((AuthPayload) data);
    }

    @OnClick(R.id.button_register)
    public void register() {
        fullName = nameField.getText().toString();
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        // Only emptiness is checked, so a single space counts as filled in.
        if (fullName.length() > 0 && email.length() > 0 && password.length() > 0) {
            AccountManager.getInstance().register(fullName, email, password)
                          .subscribe(this);
        } else {
            ((BaseActivity) getActivity()).showMessage(
                    getString(R.string.login_title_oops),
                    getString(R.string.login_message_not_filled_all));
        }
    }

    public void handleRegistration(AuthPayload payload) {
        Fragment parent = getParentFragment();
        // With no parent fragment, or a parent that is not an AuthFragmentHost, a successful
        // registration is silently ignored.
        if (parent instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parent).setCredentials(new Pair<>(email, password));
            ((AuthFragmentHost) parent).showActivation();
        }
    }
}
