/*
 * Renders MainActivity's screen to a PNG file instead of asserting anything. System properties
 * choose the setup: terms.accepted stores the acceptance flag so the main screen shows instead of
 * terms, and usb.stick.dir attaches the test USB device. screen.png names the output, which
 * defaults to target/screen.png. The decor view is measured and laid out at 1080x1920 so it has a
 * size to draw at. Native graphics mode makes the canvas produce real pixels.
 */
package com.sollatec.betterfileexplorer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import app.prefs.Prefs;

/** The start: launches MainActivity under Robolectric and saves a PNG of its screen (not part of the test run). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("terms.accepted")) {
            Prefs.putBoolean(RuntimeEnvironment.getApplication(), "accepted_terms_privacy", true);
        }
        if (System.getProperty("usb.stick.dir") != null) {
            usb.StickDevices.attach(RuntimeEnvironment.getApplication());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-thread tasks queued during setup so the drawing includes their results.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }
}
