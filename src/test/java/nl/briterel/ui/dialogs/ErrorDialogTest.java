/*
 * Robolectric test of the error dialog: serving a data file that does not exist makes the start-up
 * request fail with HTTP 500, and the dialog must show the exception's class name, the status line
 * and an OK button that closes it. The @After restores the default data for later tests.
 */
package nl.briterel.ui.dialogs;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Arrays;

import nl.briterel.AppRunner;
import nl.briterel.briterel.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTest {

    @After
    public void serveData() {
        AppRunner.serve(AppRunner.DATA);
    }

    @Test
    public void aFailingServerAtTheStartShowsTitleAndMessageAndOkCloses() {
        AppRunner.serve(Paths.get("no-such-cities.json"));
        AppRunner.launch();
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        assertEquals(Arrays.asList("HttpException", "HTTP 500 Internal Server Error", "OK"),
                AppRunner.texts(error.getWindow().getDecorView()));
        error.findViewById(R.id.button_ok).performClick();
        // Idles briefly so that the dismissal triggered by OK has run.
        AppRunner.idle(50);
        assertFalse(error.isShowing());
    }
}
