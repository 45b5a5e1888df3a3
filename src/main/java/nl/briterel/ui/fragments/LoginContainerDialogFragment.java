/*
 * Hosts the whole sign-in flow in one dialog whose body is a container for child fragments. The
 * options page goes in first with no back-stack entry; every other page goes through showPage,
 * which slides it in, pushes it on the child back stack and reveals the back button. Child pages
 * reach this host through AuthFragmentHost to switch pages, read shared credentials and end the
 * flow. finishLogin dismisses first and then reports the result to the optional listener. Each
 * page fragment is created once per dialog instance and reused on every visit.
 */
package nl.briterel.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;
import nl.briterel.ui.widgets.TCFontAwesomeTextView;

public class LoginContainerDialogFragment extends DialogFragment implements AuthFragmentHost {

    public interface LoginResultCallback {
        void onResult(boolean success);
    }

    @Bind(R.id.button_back)
    TCFontAwesomeTextView mBackButton;

    /**
     * Because these objects are reused, opening a page again puts the same fragment instance back
     * into the container.
     */
    private LoginOptionsFragment optionsFragment = new LoginOptionsFragment();
    private LoginFragment loginFragment = new LoginFragment();
    private RegisterFragment registerFragment = new RegisterFragment();
    private ActivationFragment activationFragment = new ActivationFragment();
    private ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
    
    private Pair<String,String> credentials;
    private LoginResultCallback resultListener;

    public static LoginContainerDialogFragment showIn(FragmentManager fragmentManager) {
        LoginContainerDialogFragment fragment = new LoginContainerDialogFragment();
        fragment.show(fragmentManager, "DialogFragment");
        return fragment;
    }
    
    private void showPage(Fragment nextFragment) {
        mBackButton.setVisibility(View.VISIBLE);
        // The four animations are enter, exit, and the reverse pair played when the entry is
        // popped. The back-stack name is the page's class name, for example "LoginFragment".
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left_complete,
                        R.anim.slide_in_from_left_complete, R.anim.slide_out_to_right)
                .replace(R.id.container, nextFragment)
                .addToBackStack(nextFragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void setCredentials(Pair<String, String> credentials) {
        this.credentials = credentials;
    }
    
    public void setResultListener(LoginResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    @OnClick(R.id.button_back)
    void back() {
        // popBackStack only queues the pop, so the count read next still includes the entry being
        // removed; a count of 1 means the pop returns to the options page. Example: options, then
        // login, then forgot gives 2 entries; the first back press keeps the button, the second
        // hides it.
        getChildFragmentManager().popBackStack();
        if (getChildFragmentManager().getBackStackEntryCount() == 1) {
            mBackButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void finishLogin(boolean success) {
        // The dialog is dismissed before the callback runs, and with no listener set the result is
        // dropped.
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(success);
        }
    }

    @OnClick(R.id.button_close)
    void close() {
        dismiss();
    }

    public void showOptions(){
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, optionsFragment)
                .commit();
    }

    @Override
    public void showLogin() {
        showPage(loginFragment);
    }

    @Override
    public void showRegister() {
        showPage(registerFragment);
    }

    @Override
    public void showActivation() {
        showPage(activationFragment);
    }

    @Override
    public void showForgotPassword() {
        showPage(forgotPasswordFragment);
    }

    @Override
    public Pair<String, String> getCredentials() {
        return credentials;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login, container);
        ButterKnife.bind(this, view);

        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Each time the view is created, the container is reset to the options page.
        showOptions();
        return view;
    }
}
