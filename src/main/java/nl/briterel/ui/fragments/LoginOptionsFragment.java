/*
 * Offers the first sign-in choices: Facebook login, or moving to the login or register page of the
 * AuthFragmentHost parent. onCreateView sets up the Facebook button with email read permission,
 * this fragment as its launcher and a new CallbackManager. The Facebook result comes back through
 * onActivityResult into that manager, which calls onSuccess, onCancel or onError here. On success,
 * the Facebook token and user id go to AccountManager.logInWithFacebook, and its AuthPayload ends
 * the flow through the host.
 */
package nl.briterel.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import nl.briterel.model.AuthPayload;
import nl.briterel.model.Credentials;
import nl.briterel.repository.AccountManager;
import nl.briterel.briterel.R;
import nl.briterel.ui.activities.BaseActivity;
import nl.briterel.ui.dialogs.ErrorDialog;

import rx.Observer;

public class LoginOptionsFragment extends Fragment implements FacebookCallback<LoginResult>, Observer {

    @Bind(R.id.facebook_login_button)
    LoginButton mFacebookLoginButton;

    /**
     * Set in onCreateView; onActivityResult forwards to it, so it must exist when the Facebook
     * login returns.
     */
    private CallbackManager callbackManager;

    /**
     * A cancelled Facebook login does nothing and the page stays open.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        // The title is the exception's simple class name and the body its message.
        ErrorDialog.create(getContext(), error.getClass().getSimpleName(), error.getMessage());
    }

    @Override
    public void onSuccess(LoginResult result) {
        String facebookToken = result.getAccessToken().getToken();
        String userId = result.getAccessToken().getUserId();

        Credentials credentials = new Credentials();
        credentials.setAccessToken(facebookToken);
        credentials.setUserId(userId);
        // This fragment is also the Rx observer: onNext and onError(Throwable) handle the account
        // service's answer, while onError(FacebookException) covers only the Facebook step.
        AccountManager.getInstance().logInWithFacebook(getContext(), credentials).subscribe(this);
    }

    /**
     * The payload is not read. finishLogin(true) on the host closes the dialog and reports success.
     */
    public void onLoginSuccess(AuthPayload authPayload) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).finishLogin(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK match the result to the login it started and call back
        // into this fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_options, container, false);
        ButterKnife.bind(this, view);

        mFacebookLoginButton.setReadPermissions("email");
        // setFragment makes the button start login from this fragment, so the result arrives in
        // this fragment's onActivityResult.
        mFacebookLoginButton.setFragment(this);
        callbackManager = CallbackManager.Factory.create();
        mFacebookLoginButton.registerCallback(callbackManager, this);
        return view;
    }

    @Override
    public void onError(Throwable e) {
        // An error after the fragment has left its activity is ignored; otherwise the activity,
        // which must be a BaseActivity for the cast, shows it.
        if (getActivity() == null) return;
        ((BaseActivity) getActivity()).showMessage("Error", e.getMessage());
    }

    /**
     * Opens the login page.
     */
    @OnClick(R.id.button_login)
    void onLoginClicked() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).showLogin();
        }
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes logInWithFacebook emits AuthPayload; any other type throws
        // ClassCastException.
        onLoginSuccess((AuthPayload) o);
    }

    /**
     * Opens the register page.
     */
    @OnClick(R.id.button_register)
    void onRegisterClicked() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).showRegister();
        }
    }
}
