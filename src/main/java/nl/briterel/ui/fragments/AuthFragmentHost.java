/*
 * Callbacks a parent fragment offers its child screens for sharing credentials, switching between
 * auth screens and finishing login.
 */
package nl.briterel.ui.fragments;

import android.util.Pair;

interface AuthFragmentHost {

    void finishLogin(boolean success);

    void setCredentials(Pair<String, String> credentials);

    Pair<String, String> getCredentials();

    void showRegister();

    void showLogin();

    void showActivation();

    void showForgotPassword();
}
