/*
 * Shows the forgot-password page of the sign-in flow with an email input and a done button.
 * onCreateView inflates fragment_forgot_password unattached and binds both views to it. Done hands
 * control back to an AuthFragmentHost parent, which shows the login page.
 */
package nl.briterel.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class ForgotPasswordFragment extends Fragment {

    @Bind(R.id.email_field)
    EditText mEmailField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_done)
    public void onDoneClicked() {
        // Done opens the host's login page. Without such a host the click does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).showLogin();
        }
    }

}
