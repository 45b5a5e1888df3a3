/*
 * Runs the app from its launcher activity through AppRunner.launch. It then prints the name and
 * the visible texts of the activity it ends on and saves a PNG of that activity's window.
 */
package nl.briterel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test of the default run: launches the app as Android does, lets it run, prints
 * the texts of the screen it lands on and writes a screenshot to app/target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = AppRunner.launch();
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppRunner.texts(root)) {
            System.out.println("  " + text);
        }
        // Uses the decor view's laid-out size; the native graphics mode makes draw produce real
        // pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and its folder must already exist for the
        // stream to open.
        try (FileOutputStream out = new FileOutputStream("app/target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: app/target/start.png");
    }
}
