/*
 * Drives the tools that lay an asset over the photo or reshape it, each test starting from
 * Editor.openOnHistory and asserting on the workspace after Save. pickLayer opens a tool, taps its
 * first item and waits for the asset to load into a given layer view, and bar taps the tool's bar
 * at a fraction of its width. The crop tests check the committed shape and that an abandoned crop
 * does not take over a later save; the others check layer alpha, zoom and paint, and that Save
 * merges the layer and hides it.
 */
package com.quarorio.splashit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crop, Filters, Effects, Frames, Overlays and Draw. */
@RunWith(RobolectricTestRunner.class)
public class LayerToolsTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Opens a layer tool, taps its first item and waits for the layer to load. */
    private static ImageView pickLayer(Editor editor, String tool, int layerId) throws Exception {
        editor.menu(tool);
        RecyclerView list = editor.view(R.id.rcvBottomSlide);
        // Fails early if the tool's list has fewer than three items.
        assertTrue(list.getAdapter().getItemCount() >= 3);
        ImageView layer = editor.view(layerId);
        // Cleared so the wait below cannot be met by a drawable left from an earlier pick.
        layer.setImageDrawable(null);
        editor.tapItem(R.id.rcvBottomSlide, 0);
        // Waits for the drawable and for the progress overlay to hide, since the asset loads off
        // the main thread.
        Idle.until(() -> layer.getDrawable() != null && editor.view(R.id.rlvProgress).getVisibility() == View.GONE, 10000);
        return layer;
    }

    /** Sets the tool's bar by a tap at a fraction of its width. */
    private static void bar(Editor editor, float fraction) {
        View bar = editor.view(R.id.clrHalfMenu);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A tap in place: fraction 0.5 on a bar 400 px wide lands at x = 200.
        Editor.stroke(bar, bar.getWidth() * fraction, bar.getHeight() / 2f, bar.getWidth() * fraction, bar.getHeight() / 2f);
    }

    @Test
    public void cropCommitsTheChosenRatioShapeAndTurn() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Crop");
        assertEquals(View.VISIBLE, editor.view(R.id.cropImageView).getVisibility());
        editor.tapItem(R.id.rcvBottomSlide, 6); // 16:9
        editor.click(R.id.imgHalfMenuSave);
        Bitmap wide = editor.workspace();
        // 16:9 is about 1.78; a 200x113 crop gives 1.77, inside the 0.05 tolerance.
        assertEquals(16 / 9f, wide.getWidth() / (float) wide.getHeight(), 0.05f);

        editor.menu("Crop");
        editor.tapItem(R.id.rcvBottomSlide, 1); // Oval
        editor.tapItem(R.id.rcvBottomSlide, 8); // Right
        editor.click(R.id.imgHalfMenuSave);
        Bitmap oval = editor.workspace();
        // After the right turn the oval is taller than wide; its corner is transparent and its
        // centre opaque.
        assertTrue(oval.getHeight() > oval.getWidth());
        assertEquals(0, Color.alpha(oval.getPixel(0, 0)));
        assertEquals(255, Color.alpha(oval.getPixel(oval.getWidth() / 2, oval.getHeight() / 2)));
    }

    @Test
    public void cropLeftWithoutSavingLeavesTheNextSaveToItsTool() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Crop");
        editor.tapItem(R.id.rcvBottomSlide, 6); // 16:9
        editor.click(R.id.imgHalfMenuCancel);
        editor.menu("Rotate");
        editor.tapItem(R.id.rcvBottomSlide, 1); // Right
        editor.click(R.id.imgHalfMenuSave);
        // Width 150 shows the rotation was committed and the cancelled 16:9 crop was not.
        assertEquals(150, editor.workspace().getWidth());
        // The undo control ends at full alpha after the save.
        assertEquals(1.0f, editor.view(R.id.lnrUndo).getAlpha(), 0);
    }

    @Test
    public void filtersLayAnAssetOverThePhotoWithTheBarsOpacity() throws Exception {
        Editor editor = Editor.openOnHistory();
        Bitmap original = editor.workspace();
        ImageView layer = pickLayer(editor, "Filters", R.id.imgWorkspaceLayer);
        // The layer is fully opaque until the bar moves.
        assertEquals(1f, layer.getAlpha(), 0);
        bar(editor, 0.5f);
        assertEquals(0.5f, layer.getAlpha(), 0.05f);
        editor.click(R.id.imgHalfMenuSave);
        assertFalse(editor.workspace().sameAs(original));
        // Save merges the layer into the workspace bitmap and hides the layer view.
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void framesAndOverlaysLayTheirAssetsOverTheZoomablePhoto() throws Exception {
        Editor editor = Editor.openOnHistory();
        ImageView layer = pickLayer(editor, "Frames", R.id.imgFrameWorkspaceLayer);
        // Frames show the photo in imgFrameWorkspace rather than the plain workspace image.
        assertEquals(View.VISIBLE, editor.view(R.id.imgFrameWorkspace).getVisibility());
        bar(editor, 0.3f);
        assertEquals(0.3f, layer.getAlpha(), 0.05f);
        editor.click(R.id.imgHalfMenuSave);
        int border = editor.workspace().getPixel(1, 1);
        // The photo's top-left corner was red, so another colour at (1, 1) shows the frame was
        // drawn into the saved image.
        assertNotEquals(Color.RED, border);

        pickLayer(editor, "Overlays", R.id.imgFrameWorkspaceLayer);
        View frame = editor.view(R.id.frmWorkspace);
        // The centre of the whole frame, drawn before the colour changes.
        int centre = Editor.draw(frame).getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
        View colors = editor.view(R.id.colorSeekbar);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // A tap at 40% of the colour bar recolours the overlay, which must change the centre
        // pixel.
        Editor.stroke(colors, colors.getWidth() * 0.4f, 5, colors.getWidth() * 0.4f, 5);
        assertNotEquals(centre, Editor.draw(frame).getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        editor.click(R.id.imgHalfMenuSave);
        // The saved image takes frmWorkspace's width, not the photo's 200 px.
        assertEquals(frame.getWidth(), editor.workspace().getWidth());
    }

    @Test
    public void effectsLayTheMatchingFullImageOverThePhoto() throws Exception {
        Editor editor = Editor.openOnHistory();
        Bitmap original = editor.workspace();
        ImageView layer = pickLayer(editor, "Effects", R.id.imgFrameWorkspaceLayer);
        // The list shows photoeffectt's 96 px thumbnails; the layer is photoeffecto's 256 px image.
        assertTrue(layer.getDrawable().getIntrinsicWidth() > 200);
        // The photo beneath zooms, and keeps its zoom when another effect is picked.
        ImageView photo = editor.view(R.id.imgFrameWorkspace);
        // Copied because getImageMatrix returns the view's own matrix, which the pinch would
        // change in place.
        android.graphics.Matrix fitted = new android.graphics.Matrix(photo.getImageMatrix());
        Editor.pinch(photo);
        android.graphics.Matrix zoomed = new android.graphics.Matrix(photo.getImageMatrix());
        assertNotEquals(fitted, zoomed);
        // Picking the second effect must keep the zoom, so the matrix is compared after the new
        // asset has loaded.
        editor.tapItem(R.id.rcvBottomSlide, 1);
        Idle.until(() -> editor.view(R.id.rlvProgress).getVisibility() == View.GONE, 10000);
        assertEquals(zoomed, photo.getImageMatrix());
        editor.click(R.id.imgHalfMenuSave);
        assertFalse(editor.workspace().sameAs(original));
    }

    @Test
    public void drawPaintsInTheChosenWidthAndColourAndErases() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Draw");
        View drawing = editor.view(R.id.drawingView);
        assertEquals(View.VISIBLE, drawing.getVisibility());
        View colors = editor.view(R.id.colorSeekbar);
        Editor.stroke(colors, colors.getWidth() * 0.3f, 5, colors.getWidth() * 0.3f, 5);
        editor.tapItem(R.id.rcvBottomSlide, 4); // 13px
        // A stroke along y = 40, starting and ending 10 px in from each side.
        Editor.stroke(drawing, 10, 40, drawing.getWidth() - 10, 40);
        Bitmap drawn = Editor.draw(drawing);
        int painted = drawn.getPixel(drawing.getWidth() / 2, 40);
        assertEquals(255, Color.alpha(painted));
        // Opaque and not black, so the colour picked at 30% of the colour bar was used.
        assertNotEquals(Color.BLACK, painted);
        // With the 13 px width the line reaches about 6 px either side of y = 40, so y = 45 is
        // painted and y = 50 is clear.
        assertEquals(255, Color.alpha(drawn.getPixel(drawing.getWidth() / 2, 45)));
        assertEquals(0, Color.alpha(drawn.getPixel(drawing.getWidth() / 2, 50)));

        editor.tapItem(R.id.rcvBottomSlide, 0); // Eraser
        Editor.stroke(drawing, 10, 40, 60, 40);
        // The eraser stroke runs from x = 10 to 60, so (30, 40) is cleared while the middle of the
        // line stays.
        assertEquals(0, Color.alpha(Editor.draw(drawing).getPixel(30, 40)));

        editor.click(R.id.imgHalfMenuSave);
        // The saved pixel at the same place equals the painted one, so the drawing lands on the
        // workspace at the view's coordinates and the erase left the middle alone.
        assertEquals(painted, editor.workspace().getPixel(drawing.getWidth() / 2, 40));
        assertEquals(View.GONE, drawing.getVisibility());
    }
}
