/*
 * Covers GalleryActivity, which lists files in Const.getSavedMediaFolder, and
 * LocalPhotoViewActivity, which pages through Const.mSavedImagePathList from a start index. setUp
 * grants storage permissions and resolves the folder before any test writes to it, and savePhotos
 * puts small JPEG files there by name. openViewer fills the static path list itself and starts the
 * viewer, and shown reads which photo is on screen from the path the edit button hands to the
 * editor, since that is where the viewer exposes a file name. Each step that posts work idles the
 * main looper before asserting.
 */
package com.quarorio.splashit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.activities.GalleryActivity;
import com.quarorio.splashit.activities.LocalPhotoViewActivity;
import com.quarorio.splashit.activities.PhotoEditActivity;
import com.quarorio.splashit.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The gallery of saved photos and the viewer with swipe, delete, share and edit. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Application app;
    /**
     * The folder the gallery scans; tests write files here and check deletions here.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so the gallery can read the folder; one test later
        // denies read to reach its other branch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = Const.getSavedMediaFolder(app);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void savePhotos(String... names) throws Exception {
        for (String name : names) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The red channel follows the name's length, so names of equal length such as a.jpeg
            // and b.jpeg give identical pictures and only the file names tell them apart.
            bitmap.eraseColor(Color.rgb(name.length() * 20, 100, 200));
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // JPEG is lossy, which does not matter here since no test reads these pixels.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    private GalleryActivity openGallery() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Runs the work the activity posted on start, such as filling the grid.
        shadowOf(getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void galleryShowsOneCellPerSavedPhotoAndRefreshes() throws Exception {
        savePhotos("a.jpeg", "b.jpeg");
        GalleryActivity gallery = openGallery();
        RecyclerView grid = gallery.findViewById(R.id.rcv_saved);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.img_empty_saved).getVisibility());

        savePhotos("c.jpeg");
        // onRefresh is called directly, as a pull would; it rescans the folder and must stop the
        // spinner.
        gallery.onRefresh();
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.rcv_saved)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) gallery.findViewById(R.id.swipe_refresh_saved)).isRefreshing());

        // The up arrow finishes the gallery.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void galleryShowsTheEmptyImageWhenNothingIsSavedOrPermissionIsRefused() throws Exception {
        // No photo is saved in this test, so the folder is expected to start empty.
        GalleryActivity gallery = openGallery();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.img_empty_saved).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rcv_saved).getVisibility());

        savePhotos("a.jpeg");
        // With read permission denied the refresh shows the empty image even though a photo
        // exists, stops the spinner and asks for permission again.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        gallery.onRefresh();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.img_empty_saved).getVisibility());
        assertFalse(((SwipeRefreshLayout) gallery.findViewById(R.id.swipe_refresh_saved)).isRefreshing());
        assertNotNull(shadowOf(gallery).getLastRequestedPermission());
    }

    @Test
    public void tappingACellOpensTheViewerAtThatPhoto() throws Exception {
        savePhotos("a.jpeg", "b.jpeg", "c.jpeg");
        GalleryActivity gallery = openGallery();
        RecyclerView grid = gallery.findViewById(R.id.rcv_saved);
        // Taps the second cell, position 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalPhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        // The static list the viewer reads holds all three photos.
        assertEquals(3, Const.mSavedImagePathList.size());
    }

    /** Opens the viewer on the saved photos at a position, as the gallery does. */
    private LocalPhotoViewActivity openViewer(int position, String... names) throws Exception {
        savePhotos(names);
        // The viewer looks photos up in this static list by position, so it is filled before the
        // activity starts.
        Const.mSavedImagePathList = new ArrayList<>(Arrays.asList(names));
        Intent intent = new Intent(app, LocalPhotoViewActivity.class).putExtra("position", position);
        LocalPhotoViewActivity viewer = Robolectric.buildActivity(LocalPhotoViewActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return viewer;
    }

    /** The photo the viewer shows, read from the path its edit button hands to the editor. */
    private String shown(LocalPhotoViewActivity viewer) {
        // getNextStartedActivity removes the intent it returns, so each call to shown sees only
        // the intent of its own click.
        viewer.findViewById(R.id.imgEdit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // getName keeps just the file name, so the check holds whatever folder the path has.
        return new File(edit.getStringExtra("imageUri")).getName();
    }

    /**
     * A three-event swipe at y = 100 over 40 ms, then a second of looper time for the page change
     * to run.
     */
    private void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipesMoveThroughThePhotosAndStopAtTheEnds() throws Exception {
        LocalPhotoViewActivity viewer = openViewer(0, "a.jpeg", "b.jpeg", "c.jpeg");
        View swipe = viewer.findViewById(R.id.lnrlyt_swipe);
        assertEquals("a.jpeg", shown(viewer));
        // A right-to-left swipe shows the next photo.
        fling(swipe, 250, 20);
        assertEquals("b.jpeg", shown(viewer));
        fling(swipe, 250, 20);
        // A further swipe left at the last photo stays on c.jpeg.
        fling(swipe, 250, 20);
        assertEquals("c.jpeg", shown(viewer));
        // Left-to-right goes back one; an extra swipe at the first photo stays on a.jpeg.
        fling(swipe, 20, 250);
        assertEquals("b.jpeg", shown(viewer));
        fling(swipe, 20, 250);
        fling(swipe, 20, 250);
        assertEquals("a.jpeg", shown(viewer));
    }

    @Test
    public void deleteRemovesTheFileAndShowsTheNeighbour() throws Exception {
        LocalPhotoViewActivity viewer = openViewer(1, "a.jpeg", "b.jpeg", "c.jpeg");
        viewer.findViewById(R.id.imgDelete).performClick();
        // Three seconds of looper time let the delete and the following display run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(new File(folder, "b.jpeg").exists());
        // Deleting the middle photo shows the one after it.
        assertEquals("c.jpeg", shown(viewer));

        viewer.findViewById(R.id.imgDelete).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(new File(folder, "c.jpeg").exists());
        // Deleting the last photo in the list shows the one before it.
        assertEquals("a.jpeg", shown(viewer));

        viewer.findViewById(R.id.imgDelete).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(new File(folder, "a.jpeg").exists());
        // Deleting the only photo left closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareSendsThePhotoThroughTheFileProvider() throws Exception {
        LocalPhotoViewActivity viewer = openViewer(0, "a.jpeg");
        ImageView preview = viewer.findViewById(R.id.imgPreview);
        // The preview loads through Glide off the main thread, so this polls until it has a
        // drawable.
        Idle.until(() -> preview.getDrawable() != null, 10000);

        // Before the preview has loaded nothing is shared, and the overlay goes again.
        Drawable loaded = preview.getDrawable();
        preview.setImageDrawable(null);
        viewer.findViewById(R.id.imgShare).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals(View.GONE, viewer.findViewById(R.id.rlvProgress).getVisibility());

        // Puts back the drawable kept before clearing, so the second share finds a loaded preview.
        preview.setImageDrawable(loaded);
        viewer.findViewById(R.id.imgShare).performClick();
        // The share writes the preview to images/image.png in the cache folder before the chooser
        // starts, so the file already has content here.
        assertTrue(new File(app.getCacheDir(), "images/image.png").length() > 0);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri from the app's FileProvider, not a file Uri, carries the photo to other
        // apps.
        assertEquals("content", stream.getScheme());
        assertEquals("com.quarorio.colorsplasheditor.fileprovider", stream.getAuthority());
    }
}
