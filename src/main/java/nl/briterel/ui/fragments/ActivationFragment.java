/*
 * Shows the activation page of the sign-in flow, whose single action is the done button that asks
 * an AuthFragmentHost parent, such as LoginContainerDialogFragment, to show the login page.
 * onCreateView inflates fragment_activation without attaching it to the container and binds the
 * click handler to that view.
 */
package nl.briterel.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import nl.briterel.briterel.R;

public class ActivationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.button_done)
    public void onDoneClicked() {
        // Only a parent that is an AuthFragmentHost reacts; otherwise the click does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AuthFragmentHost) {
            ((AuthFragmentHost) parentFragment).showLogin();
        }
    }
}
