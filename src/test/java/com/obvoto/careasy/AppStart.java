/*
 * Starts the app's launcher screen under Robolectric against the local backend and writes the
 * drawn first screen to a PNG file.
 */
package com.obvoto.careasy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvoto.careasy.organaffairs.activities.OrganAffairsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (not a test): runs the backend replacement, opens the launcher activity under Robolectric
 * and leaves a screenshot of the first screen in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Calling backend first starts the server and sets the base URL property before the
        // activity class loads.
        System.out.println("backend: " + TestSupport.backend().url());
        OrganAffairsMainActivity activity = Robolectric.buildActivity(OrganAffairsMainActivity.class).setup().get();
        // The condition is already true, so this only idles the main looper once.
        TestSupport.waitFor(() -> true);
        View decor = activity.getWindow().getDecorView();
        // The decor view must have a laid-out size; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value has no effect; the target directory must
            // already exist or the stream fails to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }
}
