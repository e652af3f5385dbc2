/*
 * Checks MainActivity's three buttons by clicking them and reading the intents Robolectric records
 * in place of starting activities. start builds the activity through setup and idles the looper,
 * and every click idles it again before an intent is read. The create test also answers the image
 * picker with a result to reach the editor launch.
 */
package com.quarorio.splashit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quarorio.splashit.activities.GalleryActivity;
import com.quarorio.splashit.activities.MainActivity;
import com.quarorio.splashit.activities.PhotoEditActivity;
import com.quarorio.splashit.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup runs create, start and resume, so the buttons are bound and clickable.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** ButterKnife ignores further clicks until the looper runs, so each click idles it. */
    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void galleryButtonOpensGallery() {
        MainActivity a = start();
        click(a, R.id.imgGallery);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void photofyButtonOpensAppLink() {
        MainActivity a = start();
        click(a, R.id.imgPhotofy);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse(Const.URL_APP_LINK), next.getData());
    }

    @Test
    public void createPicksAnImageAndOpensTheEditor() {
        MainActivity a = start();
        click(a, R.id.imgCreate);
        // The picker is wrapped in a chooser; the inner intent asks for any image type.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Delivers the chosen Uri to the activity as if picked; no media needs to exist at that
        // Uri.
        shadowOf(a).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the Uri as a string in imageUri, the same extra Editor.open fills.
        assertEquals(picked.toString(), edit.getStringExtra("imageUri"));
    }
}
