/*
 * Launches the app once under Robolectric to look at its first screen, with no assertions. It
 * waits for loadMyAds to finish and for the main looper to run what is due, so the ad area is
 * settled before drawing. The decor view is then drawn into a bitmap, and the NATIVE graphics mode
 * is what makes that drawing produce real pixels instead of blank ones.
 */
package ru.drarorix.skibaseskg;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start, not a test: Android is this app's host and here Robolectric is. It launches
 * MainActivity with SetApplication from the manifest, prints the title the screen shows and writes
 * a picture of the window to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.loadMyAds.get();
        // idle runs only what is due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        View window = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, and ARGB_8888 keeps full colour and alpha.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 is ignored; the target folder must already
            // exist or FileOutputStream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
    }
}
