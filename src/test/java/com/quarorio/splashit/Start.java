/*
 * Launches the main activity once under Robolectric with the local image server set as
 * Const.URL_IMAGES, lets the main looper run, then prints the window's visible texts and saves a
 * PNG of it. The URL is set before the activity is built, so anything fetched during setup goes to
 * the local server. The server is closed only after the screenshot has been written.
 */
package com.quarorio.splashit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarorio.splashit.activities.MainActivity;
import com.quarorio.splashit.utils.Const;

import imageserver.ImageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (see README): runs the app's launcher activity under Robolectric with the local image
 * server from stubs/ behind Const.URL_IMAGES, prints what the first screen shows and writes a
 * screenshot to target/start-screen.png. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        try (ImageServer server = new ImageServer(new File("stubs/server/images"))) {
            Const.URL_IMAGES = server.url();
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work posted to the main thread so the first screen has settled before it is
            // read.
            shadowOf(getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Image server: " + Const.URL_IMAGES);
            System.out.println("First screen of " + activity.getTitle() + ":");
            print(root);
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, and FileOutputStream throws if target
            // does not exist.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels print as well. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
