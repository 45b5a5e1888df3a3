/*
 * Tests the login dialog the settings screen opens, and offers its steps as static helpers that
 * LogoutDialogTest also calls. Each test starts from the settings activity, opens the dialog
 * through the settings' button and moves between its pages by tapping texts. A Facebook sign-in is
 * simulated by handing a result straight to the page in the dialog's container, and error clicks a
 * button and closes the error dialog it raises. One test goes through registration, the
 * forgotten-password page and a wrong, then a right, password to a logged-in state. The other
 * closes the dialog before a request's error arrives.
 */
package nl.briterel.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.repository.AccountManager;
import nl.briterel.repository.CityRepository;
import rx.Observer;

import static nl.briterel.ui.activities.SpotDetailActivityTest.animate;
import static nl.briterel.ui.activities.SpotDetailActivityTest.click;
import static nl.briterel.ui.activities.SpotDetailActivityTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginContainerDialogFragmentTest {

    public static Activity openSettings() {
        CityRepository.getInstance().removeVenue(RuntimeEnvironment.getApplication(), 1);
        Activity dashboard = AppRunner.launch();
        // clickMenuItem fires the menu item without opening the menu; follow then returns the
        // settings activity it started.
        shadowOf(dashboard).clickMenuItem(R.id.menu_settings);
        return AppRunner.follow(dashboard);
    }

    /** The dialog the settings' login / logout button opens. */
    public static View openLogin(Activity settings) {
        click(settings.findViewById(R.id.button_logout));
        animate();
        // Returns the dialog's whole window, so the ids of pages shown later can be found from
        // this same view.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A Facebook sign-in as its service hands it to the options page. */
    public static void signInWithFacebook(Activity settings, String userId) {
        // Builds the result the Facebook stub's LoginManager reads: token and user id with
        // RESULT_OK make a success. It goes to the fragment in the container of the fragment
        // tagged DialogFragment, the page the dialog shows, so no button is pressed.
        Intent result = new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "token").putExtra(LoginManager.EXTRA_USER_ID, userId);
        ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("DialogFragment").getChildFragmentManager()
                .findFragmentById(R.id.container).onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_OK, result);
        // Gives the sign-in's result time to reach the account state before the caller checks it.
        AppRunner.idle(500);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Taps the button, then OK on the error dialog; returns its title and message. */
    static String error(View page, int button) {
        click(page.findViewById(button));
        // Waits for the request behind the button to fail before the error dialog is read.
        AppRunner.idle(500);
        View error = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // OK is clicked before the texts are read; the decor view still holds them after the
        // dialog closes.
        click(error.findViewById(R.id.button_ok));
        // Title and message joined by a colon and a space, such as "Oops: Please fill in all
        // fields.".
        return text(error, R.id.title) + ": " + text(error, R.id.message);
    }

    @Test
    public void registersThenLogsInWithTheNewCredentials() {
        Activity settings = openSettings();
        View login = openLogin(settings);
        assertTrue(AppRunner.texts(login).containsAll(Arrays.asList("Log in with Facebook", "Log in", "Register")));
        click(login.findViewById(R.id.button_close));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        login = openLogin(settings);
        tap(login, "Register");
        animate();
        // Back from the register page returns to the first page, where the back button is hidden.
        click(login.findViewById(R.id.button_back));
        animate();
        assertEquals(View.GONE, login.findViewById(R.id.button_back).getVisibility());

        tap(login, "Register");
        animate();
        // An empty form gives an error titled Oops, while the wrong password below gives one
        // titled Error.
        assertEquals("Oops: Please fill in all fields.", error(login, R.id.button_register));
        type(login, R.id.input_full_name, "Ann");
        type(login, R.id.input_email, "ann.register@example.com");
        type(login, R.id.input_password, "secret");
        click(login.findViewById(R.id.button_register));
        AppRunner.idle(500);
        animate();
        assertTrue(AppRunner.texts(login).contains("Your account is made. Check your e-mail to activate it, then log in."));
        click(login.findViewById(R.id.button_done));
        animate();
        // Done carries the registered e-mail and password into the login page's fields.
        assertEquals("ann.register@example.com secret", text(login, R.id.input_login) + " " + text(login, R.id.input_password));

        // The forgot page has an e-mail field; its done button leads back to login, where the
        // login field still holds the e-mail.
        click(login.findViewById(R.id.button_forgot));
        animate();
        assertNotNull(login.findViewById(R.id.email_field));
        click(login.findViewById(R.id.button_done));
        animate();
        type(login, R.id.input_password, "wrong");
        // The wrong password gives an error dialog and leaves the account logged out.
        assertEquals("Error: Wrong e-mail address or password.", error(login, R.id.button_login));
        assertFalse(AccountManager.getInstance().isLoggedIn());

        type(login, R.id.input_password, "secret");
        // The right password closes the dialog, logs in, relabels the settings button and caches a
        // user that has an id.
        click(login.findViewById(R.id.button_login));
        AppRunner.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals("Log me out", text(settings.getWindow().getDecorView(), R.id.button_logout));
        assertNotNull(SharedPrefsCacheStore.getInstance().getUser(settings).toBlocking().first().getUserId());
    }

    @Test
    public void anErrorThatArrivesAfterTheDialogClosedShowsNothing() {
        Activity settings = openSettings();
        // null stands for the first page, tried without a tap; the other two pages are opened
        // first.
        for (String page : new String[]{null, "Log in", "Register"}) {
            View login = openLogin(settings);
            if (page != null) {
                tap(login, page);
                animate();
            }
            // Kept before closing, so the page's observer can still be called once the dialog is
            // gone.
            Fragment shown = ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("DialogFragment")
                    .getChildFragmentManager().findFragmentById(R.id.container);
            click(login.findViewById(R.id.button_close));
            AppRunner.idle(500);
            // The request's answer comes late, through the page's observer.
            ((Observer<?>) shown).onError(new IOException("late"));
            // The latest dialog is still the closed login dialog; an error dialog shown for the
            // late error would be the latest and showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
