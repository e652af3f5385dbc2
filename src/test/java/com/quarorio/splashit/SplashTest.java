/*
 * Opens the editor on a test picture and checks the Splash brush, the eraser, the colour and width
 * bars, the flattening zoom step, pinch zoom, the history of saved edits, the workspace's shape,
 * saving to a JPEG and the back button. Each check reads pixels, visibilities or button alphas.
 * Every test starts from its own Editor.open, and tearDown resets Glide between tests. The picture
 * is 200 wide, and heights are checked as width × 150 / 200 within one pixel, so a 400 px wide
 * splash view must be 300 px high.
 */
package com.quarorio.splashit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.activities.PhotoViewActivity;
import com.quarorio.splashit.views.NZoomLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Splash, and the history, saving and back in the editor. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void splashBrushesPaintColourGreyAndUndoRedoStrokes() throws Exception {
        Editor editor = Editor.open();
        View splash = editor.view(R.id.splashDrawingView);
        // A quarter of the width lies well inside strokes drawn from 5 to width − 5 along the
        // middle row.
        int y = splash.getHeight() / 2, x = splash.getWidth() / 4;
        assertTrue(Editor.isGrey(Editor.draw(splash).getPixel(x, y)));

        Editor.stroke(splash, 5, y, splash.getWidth() - 5, y);
        // OR-ing in 0xFF000000 makes the alpha opaque, so only the colour is compared.
        assertEquals(Color.RED, Editor.draw(splash).getPixel(x, y) | 0xFF000000);
        // Sixty pixels above the stroke is outside the brush, so the picture there is still grey.
        assertTrue(Editor.isGrey(Editor.draw(splash).getPixel(x, y - 60)));

        editor.tapItem(R.id.rcvBottomSlide, 2); // Eraser
        Editor.stroke(splash, 5, y, splash.getWidth() - 5, y);
        assertTrue(Editor.isGrey(Editor.draw(splash).getPixel(x, y)));
        editor.tapItem(R.id.rcvBottomSlide, 0); // Undo
        assertEquals(Color.RED, Editor.draw(splash).getPixel(x, y) | 0xFF000000);
        editor.tapItem(R.id.rcvBottomSlide, 1); // Redo
        assertTrue(Editor.isGrey(Editor.draw(splash).getPixel(x, y)));

        editor.tapItem(R.id.rcvBottomSlide, 4); // Color
        View colors = editor.view(R.id.colorSeekbar);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // A zero-length stroke acts as a tap, here at 40% of the colour bar. The next stroke must
        // then be neither grey nor the red used so far.
        Editor.stroke(colors, colors.getWidth() * 0.4f, 5, colors.getWidth() * 0.4f, 5);
        Editor.stroke(splash, 5, y, splash.getWidth() - 5, y);
        int painted = Editor.draw(splash).getPixel(x, y);
        assertFalse(Editor.isGrey(painted));
        assertNotEquals(Color.RED, painted);
    }

    @Test
    public void theBarSetsTheBrushWidth() throws Exception {
        Editor editor = Editor.open();
        View splash = editor.view(R.id.splashDrawingView);
        View bar = editor.view(R.id.clrHalfMenu);
        int x = splash.getWidth() / 4;
        Editor.stroke(bar, 2, bar.getHeight() / 2f, 2, bar.getHeight() / 2f); // 5 px
        Editor.stroke(splash, 5, 40, splash.getWidth() - 5, 40);
        Editor.stroke(bar, bar.getWidth() - 2, bar.getHeight() / 2f, bar.getWidth() - 2, bar.getHeight() / 2f); // 70 px
        Editor.stroke(splash, 5, 140, splash.getWidth() - 5, 140);
        Bitmap drawn = Editor.draw(splash);
        // With the 5 px brush, the row 10 px below the first line stays grey. With the 70 px
        // brush, which reaches 35 px to each side, the row 30 px below the second line is painted.
        assertTrue(Editor.isGrey(drawn.getPixel(x, 40 + 10)));
        assertFalse(Editor.isGrey(drawn.getPixel(x, 140 + 30)));
    }

    @Test
    public void zoomFlattensTheSplashAndPinchZoomsTheWorkspace() throws Exception {
        Editor editor = Editor.open();
        View splash = editor.view(R.id.splashDrawingView);
        int y = splash.getHeight() / 2;
        Editor.stroke(splash, 5, y, splash.getWidth() - 5, y);
        editor.click(R.id.swSticky);
        Editor.stroke(editor.view(R.id.swSticky), 5, 5, 5, 5);
        // After swSticky is switched on and tapped, the splash view is hidden and its red stroke
        // is in the workspace bitmap.
        editor.settle();
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(Color.RED, editor.workspace().getPixel(splash.getWidth() / 4, y) | 0xFF000000);

        NZoomLayout zoom = editor.view(R.id.nZoomLayout);
        Editor.pinch(zoom);
        assertTrue(editor.view(R.id.frmWorkspace).getScaleX() > 1.1f);
    }

    @Test
    public void savedEditsFormAHistoryThatUndoAndRedoWalk() throws Exception {
        Editor editor = Editor.open();
        View splash = editor.view(R.id.splashDrawingView);
        int y = splash.getHeight() / 2, x = splash.getWidth() / 4;
        Editor.stroke(splash, 5, y, splash.getWidth() - 5, y);
        editor.tapItem(R.id.rcvBottomSlide, 2); // Eraser
        // Saving with the eraser chosen but unused keeps the red stroke.
        editor.click(R.id.imgHalfMenuSave);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(Color.RED, editor.workspace().getPixel(x, y) | 0xFF000000);
        // Alpha 1.0 marks a usable button and 0.5 a dimmed one, so after one save undo is usable
        // and redo is not.
        assertEquals(1.0f, editor.view(R.id.lnrUndo).getAlpha(), 0);
        assertEquals(0.5f, editor.view(R.id.lnrRedo).getAlpha(), 0);

        editor.click(R.id.lnrUndo);
        assertEquals(0.5f, editor.view(R.id.lnrUndo).getAlpha(), 0);
        assertEquals(1.0f, editor.view(R.id.lnrRedo).getAlpha(), 0);
        // Undo brings back a workspace 200 px wide, the starting picture's width.
        assertTrue(editor.workspace().getWidth() == 200);
        editor.click(R.id.lnrRedo);
        assertEquals(Color.RED, editor.workspace().getPixel(x, y) | 0xFF000000);

        // imgToggle opens Splash again on the Smart brush; a save after an undo drops the step
        // that was undone.
        editor.click(R.id.lnrUndo);
        editor.click(R.id.imgToggle);
        Idle.until(() -> splash.getVisibility() == View.VISIBLE, 5000);
        Editor.stroke(splash, 5, y - 60, splash.getWidth() - 5, y - 60);
        assertEquals(Color.RED, Editor.draw(splash).getPixel(x, y - 60) | 0xFF000000);
        editor.click(R.id.imgHalfMenuSave);
        // A save made after an undo dims redo, and the undone red stroke at y stays gone. One undo
        // then already dims undo, so the history holds only the start and the new save.
        assertEquals(0.5f, editor.view(R.id.lnrRedo).getAlpha(), 0);
        assertTrue(Editor.isGrey(editor.workspace().getPixel(x, y)));
        editor.click(R.id.lnrUndo);
        assertEquals(0.5f, editor.view(R.id.lnrUndo).getAlpha(), 0);
    }

    @Test
    public void theWorkspaceTakesThePicturesShape() throws Exception {
        Editor editor = Editor.open();
        View splash = editor.view(R.id.splashDrawingView);
        assertEquals(splash.getWidth() * 150 / 200f, splash.getHeight(), 1);
        editor.click(R.id.imgHalfMenuSave);
        Bitmap saved = editor.workspace();
        assertEquals(saved.getWidth() * 150 / 200f, saved.getHeight(), 1);

        // Turned upright, the picture is saved by a layered tool in its new shape.
        editor.menu("Rotate");
        editor.tapItem(R.id.rcvBottomSlide, 1); // Right
        editor.click(R.id.imgHalfMenuSave);
        editor.menu("Draw");
        editor.click(R.id.imgHalfMenuSave);
        Bitmap drawn = editor.workspace();
        // Turning right makes the picture upright, so after the Draw save the height × 150 / 200
        // must equal the width.
        assertEquals(drawn.getHeight() * 150 / 200f, drawn.getWidth(), 1);
    }

    @Test
    public void saveWritesAJpegAndShowsIt() throws Exception {
        Editor editor = Editor.open();
        editor.click(R.id.lnrSave);
        Intent shown = shadowOf(editor.activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(Uri.parse(shown.getStringExtra("uriImage")).getPath());
        // Canonical paths are compared so that two spellings of the same folder still match.
        assertEquals(saved.getParentFile().getCanonicalPath(),
                com.quarorio.splashit.utils.Const.getSavedMediaFolder(editor.activity).getCanonicalPath());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG keeps the picture's full 200 px width, and the editor finishes once the viewer
        // has been started.
        assertEquals(200, jpeg.getWidth());
        assertTrue(editor.activity.isFinishing());
        // The viewer is built from the very intent the editor sent, and it must load the photo
        // within the wait.
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, shown).setup().get();
        android.widget.ImageView photo = viewer.findViewById(R.id.imgPhoto);
        Idle.until(() -> photo.getDrawable() != null, 10000);

        Editor caller = Editor.open(new Intent().putExtra("forResult", true));
        caller.click(R.id.lnrSave);
        assertEquals(Activity.RESULT_OK, shadowOf(caller.activity).getResultCode());
        assertTrue(shadowOf(caller.activity).getResultIntent().getStringExtra("uriImage").startsWith("file://"));
    }

    @Test
    public void backClosesThePanelThenAsksSaveExitOrCancel() throws Exception {
        Editor editor = Editor.open(new Intent().putExtra("forResult", true));
        editor.activity.onBackPressed();
        editor.settle();
        // The first back press only closes the half menu and shows no dialog. The second back
        // press opens the dialog.
        assertEquals(View.GONE, editor.view(R.id.lnrHalfMenuBar).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        editor.activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button closes the dialog and the editor stays open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        editor.settle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.activity.isFinishing());

        editor.activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        editor.settle();
        // The negative button finishes the editor with RESULT_CANCELED.
        assertTrue(editor.activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor.activity).getResultCode());
    }
}
