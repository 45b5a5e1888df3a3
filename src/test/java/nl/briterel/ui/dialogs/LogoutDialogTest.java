/*
 * Checks the dialog the settings' login button opens once a Facebook sign-in has happened. No
 * closes it and keeps the app's login and the Facebook token, while Yes logs out, empties the
 * cached user, drops the token and starts SplashActivity.
 */
package nl.briterel.ui.dialogs;

import android.app.Activity;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.repository.AccountManager;
import nl.briterel.ui.activities.SplashActivity;

import static nl.briterel.ui.activities.SpotDetailActivityTest.click;
import static nl.briterel.ui.fragments.LoginContainerDialogFragmentTest.openLogin;
import static nl.briterel.ui.fragments.LoginContainerDialogFragmentTest.openSettings;
import static nl.briterel.ui.fragments.LoginContainerDialogFragmentTest.signInWithFacebook;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutDialogTest {

    @Test
    public void afterAFacebookLoginNoKeepsItAndYesClearsItAndRestartsAtTheLauncher() {
        Activity settings = openSettings();
        openLogin(settings);
        signInWithFacebook(settings, "fb-7");
        // After the sign-in the same settings button opens this dialog, so openLogin is reused to
        // reach button_no.
        click(openLogin(settings).findViewById(R.id.button_no));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("fb-7", LoginManager.getInstance().getAccessToken().getUserId());

        click(openLogin(settings).findViewById(R.id.button_yes));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        // isEmpty emits true only when getUser's Observable completes without a user, so any
        // cached user left behind fails this check.
        assertTrue(SharedPrefsCacheStore.getInstance().getUser(settings).isEmpty().toBlocking().first());
        assertNull(LoginManager.getInstance().getAccessToken());
        // peekNextStartedActivity reads the started intent without removing it from Robolectric's
        // queue.
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).peekNextStartedActivity().getComponent().getClassName());
    }
}
