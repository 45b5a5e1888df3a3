/*
 * Checks the dashboard tutorial. On a launch it shows page one, Continue moves to page two, and
 * Continue again closes it; after that, or after Back, a relaunch shows no tutorial dialog.
 * Setting the DASHBOARD flag back to false makes it show once more, so the flag is what records a
 * finished tutorial. Both helpers launch the app through AppRunner and inspect the dialogs
 * Robolectric's ShadowDialog recorded.
 */
package nl.briterel.ui.dialogs.tutorials;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;
import nl.briterel.cache.SharedPrefsCacheStore;
import nl.briterel.model.Tutorial;
import nl.briterel.repository.CityRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TutorialDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardTutorialPagesOnAndNeverShowsAgainOnceFinishedOrDismissed() {
        CityRepository.getInstance().removeVenue(app, 1);
        Dialog tutorial = launchWithTutorial();
        // texts gives the dialog's visible texts in order; the first is the current page's text.
        assertEquals(app.getString(R.string.tutorial_dashboard_1), AppRunner.texts(tutorial.getWindow().getDecorView()).get(0));
        tutorial.findViewById(R.id.tutorial_continue).performClick();
        // The page change gets idle time before page two's text is read; the closing Continue
        // below is checked with no idle.
        AppRunner.idle(100);
        assertTrue(tutorial.isShowing());
        assertEquals(app.getString(R.string.tutorial_dashboard_2), AppRunner.texts(tutorial.getWindow().getDecorView()).get(0));
        tutorial.findViewById(R.id.tutorial_continue).performClick();
        assertFalse(tutorial.isShowing());
        assertNoTutorialAfterARestart();

        // Clears the flag the finished tutorial left, so the next launch shows the tutorial again.
        SharedPrefsCacheStore.getInstance().setFlag(app, Tutorial.DASHBOARD, false);
        tutorial = launchWithTutorial();
        // Back counts as a dismissal: the check that follows shows it also records the tutorial as
        // done.
        tutorial.onBackPressed();
        assertFalse(tutorial.isShowing());
        assertNoTutorialAfterARestart();
    }

    private static Dialog launchWithTutorial() {
        AppRunner.launch();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof TutorialDialog && tutorial.isShowing());
        return tutorial;
    }

    private static void assertNoTutorialAfterARestart() {
        // Counts the dialogs shown so far, so that only those from the next launch are checked;
        // earlier ones include the tutorial itself.
        int shown = ShadowDialog.getShownDialogs().size();
        AppRunner.launch();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // An empty sublist, when the launch shows no dialog, passes too.
        for (Dialog dialog : dialogs.subList(shown, dialogs.size())) {
            assertFalse(dialog instanceof TutorialDialog);
        }
    }
}
