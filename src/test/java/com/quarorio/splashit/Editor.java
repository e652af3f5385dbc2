/*
 * Wraps one PhotoEditActivity built by Robolectric and drives it the way a user would. open writes
 * a synthetic PNG to the cache folder, points Const.URL_IMAGES at a shared ImageServer, starts the
 * activity and pumps the main looper until the Splash drawing view shows, and every other method
 * assumes that has happened. Each interaction (click, tapItem, menu) ends with settle, so work the
 * app posts runs before the caller asserts. The static helpers build touch gestures and render
 * views without an instance, and isGrey judges pixels loosely rather than by exact value.
 */
package com.quarorio.splashit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarorio.splashit.activities.PhotoEditActivity;
import com.quarorio.splashit.models.MenuItem;
import com.quarorio.splashit.utils.Const;

import imageserver.ImageServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** Drives PhotoEditActivity as a user does: opens it on a photo and taps its menus and buttons. */
final class Editor {

    /**
     * Set once by open; every lookup in view goes through this activity's findViewById.
     */
    final PhotoEditActivity activity;

    private Editor(PhotoEditActivity activity) {
        this.activity = activity;
    }

    /** A 200x150 photo: red left and blue right above row 100, then a green band and a grey ramp. */
    static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                // Examples: (10, 10) is red, (150, 10) blue, (50, 110) green and (80, 130) is
                // rgb(80, 80, 80); the ramp runs 0..199, so it never passes the 255 channel limit.
                bitmap.setPixel(x, y, y >= 125 ? Color.rgb(x, x, x) : y >= 100 ? Color.GREEN : x < 100 ? Color.RED : Color.BLUE);
            }
        }
        // The name is fixed, so each call overwrites the same cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixels read back exactly, which the tests' exact checks on red
            // and blue need.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The local stand-in of the image server, which every editor here talks to. */
    static ImageServer server;

    /** Opens the editor on a photo and waits until it has gone into Splash with the grey copy. */
    static Editor open(Intent extras) throws Exception {
        // Created on the first open and kept in the static field, so later editors reuse the same
        // server; the folder path is relative to the working directory.
        if (server == null) server = new ImageServer(new File("stubs/server/images"));
        // Reassigned on every open so the app's image URL always points at this server.
        Const.URL_IMAGES = server.url();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class).putExtras(extras);
        // A caller's own imageUri wins; otherwise the synthetic photo is used.
        if (!intent.hasExtra("imageUri")) intent.putExtra("imageUri", photo().getAbsolutePath());
        Editor editor = new Editor(Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get());
        // Loading happens off the main thread and is posted back, so this polls for up to ten
        // seconds and fails with AssertionError if Splash never shows.
        Idle.until(() -> editor.view(R.id.splashDrawingView).getVisibility() == View.VISIBLE, 10000);
        // Gives the animations started by showing the panel a further second to finish.
        editor.settle();
        return editor;
    }

    static Editor open() throws Exception {
        return open(new Intent());
    }

    /** Opens the editor and closes the Splash panel it opens in, so the history bitmap shows. */
    static Editor openOnHistory() throws Exception {
        Editor editor = open();
        editor.click(R.id.imgHalfMenuCancel);
        return editor;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        // The unchecked cast lets callers pick the type; a wrong choice fails with
        // ClassCastException where the result is assigned.
        return (T) activity.findViewById(id);
    }

    /** Lets animations, posted work and layout run. */
    void settle() {
        // idleFor advances the paused looper's clock a full second, so delayed messages and
        // animations due within it run too, not only work already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        view(id).performClick();
        settle();
    }

    /** Taps the item at a position of a list, scrolling it into view first. */
    void tapItem(int listId, int position) {
        RecyclerView list = view(listId);
        // The settle after scrolling lets layout bind a holder for the position; without it an
        // off-screen item has no holder and the next line throws NullPointerException.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Opens a tool of the bottom menu by its name. */
    void menu(String name) {
        // The index in this list is used as the adapter position in rcvMainMenu, so both must keep
        // the same order.
        List<MenuItem> menu = Const.getEditMenuList();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.get(i).getMenuName().equals(name)) {
                tapItem(R.id.rcvMainMenu, i);
                // Confirms the tap opened that very tool rather than some other panel.
                assertEquals(name, title());
                return;
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /** The title of the open panel (the menu items hold views of the same id). */
    String title() {
        return ((TextView) view(R.id.lnrHalfMenuBar).findViewById(R.id.txtHalfMenuTitle)).getText().toString();
    }

    /** The bitmap imgWorkspace shows: the current history entry, or a tool's preview of it. */
    Bitmap workspace() {
        return ((BitmapDrawable) ((ImageView) view(R.id.imgWorkspace)).getDrawable()).getBitmap();
    }

    /** What a view draws, e.g. the whole workspace frame. */
    static Bitmap draw(View view) {
        // Sized from the current layout, so the view must already be measured; zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch stroke from (x1, y1) to (x2, y2) in the view's own coordinates. */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        // All events share down time t, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Ten moves at even steps, 10 ms apart; from (10, 40) to (190, 40) they land at x = 28, 46
        // and so on up to 190. With equal start and end points the stroke is a tap in place, which
        // the tests use on seek bars.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        // The UP comes 20 ms after the last move, at t + 120.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Two fingers moving apart across the middle of a view. */
    static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first pointer keeps its default id 0; the second needs id 1 to be told apart.
        props[1].id = 1;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        for (int step = 0; step <= 10; step++) {
            // d is half the gap, growing from 100 to 180, so the fingers spread from 200 to 360 px
            // apart.
            float d = 100 + step * 8;
            MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
            a.x = cx - d; a.y = cy; b.x = cx + d; b.y = cy;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            int count = 2;
            // The first step sends DOWN with one pointer, then POINTER_DOWN for index 1 encoded in
            // the action bits, as a real two-finger touch begins.
            if (step == 0) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props,
                        new MotionEvent.PointerCoords[]{a}, 0, 0, 1, 1, 0, 0, 0, 0));
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            }
            // Every later step sends MOVE with both pointers, 20 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, count, props,
                    new MotionEvent.PointerCoords[]{a, b}, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    static boolean isGrey(int c) {
        // Channels within 8 of each other count as grey: rgb(100, 105, 110) passes, rgb(255, 0, 0)
        // does not.
        return Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }
}
