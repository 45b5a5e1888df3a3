package nl.briterel.ui.fragments;

import android.util.Pair;

interface AuthFragmentHost {

    void setLoading(boolean loading);

    /**
     * Credentials are an (email, password) pair, as set by RegisterFragment.
     */
    void setCredentials(Pair<String, String> pair);

    Pair<String, String> getCredentials();

    void showLogin();

    void showRegister();

    void showNextStep();

    void showError();
}
