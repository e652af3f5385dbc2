/*
 * Exercises the Rotate, Adjust, Presets and Blend tools through Editor, opened on the history
 * bitmap so pixel checks can lean on the known layout of Editor.photo. Most tests tap a list item
 * or a bar, then compare the workspace bitmap with the original or read single pixels. The last
 * test skips the UI and runs every FilterType straight through GPUImageFilterTools, checking that
 * its FilterAdjuster reports adjustable exactly when the ends of its range render differently.
 * tearDown resets Glide and the blend bitmap that test sets, so neither carries into the next
 * test.
 */
package com.quarorio.splashit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.adapters.AdjustFilterAdapter;
import com.quarorio.splashit.models.FilterType;
import com.quarorio.splashit.utils.Const;
import com.quarorio.splashit.utils.FilterList;
import com.quarorio.splashit.utils.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Rotate, Adjust, Presets and Blend, and the filters they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FilterToolsTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        // Set directly by the FilterType test and read by the blend filters.
        Const.mBlendBitmap = null;
    }

    @Test
    public void rotateTurnsAndFlipsAndSaveCommits() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Rotate");
        editor.tapItem(R.id.rcvBottomSlide, 1); // Right
        Bitmap turned = editor.workspace();
        // A right turn swaps the sides: 200x150 becomes 150x200.
        assertEquals(150, turned.getWidth());
        // Turning clockwise sends (x, y) to (149 - y, x): red (10, 10) lands at (139, 10) and blue
        // (190, 10) at (139, 190).
        assertEquals(Color.RED, turned.getPixel(139, 10));
        assertEquals(Color.BLUE, turned.getPixel(139, 190));
        editor.tapItem(R.id.rcvBottomSlide, 3); // Vertical
        // The vertical flip maps y to 199 - y, moving the red pixel from (139, 10) to (139, 189);
        // each tap works on the previous result.
        assertEquals(Color.RED, editor.workspace().getPixel(139, 189));
        editor.tapItem(R.id.rcvBottomSlide, 2); // Horizontal
        // The horizontal flip maps x to 149 - x, giving (10, 189).
        assertEquals(Color.RED, editor.workspace().getPixel(10, 189));
        editor.tapItem(R.id.rcvBottomSlide, 0); // Left
        // Right, both flips and Left add up to a half turn, so the photo is 200 wide again and red
        // (10, 10) sits at (189, 139).
        assertEquals(200, editor.workspace().getWidth());
        assertEquals(Color.RED, editor.workspace().getPixel(189, 139));
        editor.click(R.id.imgHalfMenuSave);
        assertEquals(Color.RED, editor.workspace().getPixel(189, 139));
        // Undo after the save brings back the unturned photo.
        editor.click(R.id.lnrUndo);
        assertEquals(Color.RED, editor.workspace().getPixel(10, 10));
    }

    @Test
    public void adjustBarsChangeSaturationHighlightsAndContrast() throws Exception {
        Editor editor = Editor.openOnHistory();
        Bitmap original = editor.workspace();
        editor.menu("Adjust");
        int[] bars = {R.id.skbSaturation, R.id.skbHighlights, R.id.skbContrast};
        List<Bitmap> results = new ArrayList<>();
        for (int id : bars) {
            View bar = editor.view(id);
            assertEquals(View.VISIBLE, bar.getVisibility());
            // A zero-length stroke at x = 1 is a tap at the bar's left end; the checks below
            // expect that to be each bar's lowest setting.
            Editor.stroke(bar, 1, bar.getHeight() / 2f, 1, bar.getHeight() / 2f);
            results.add(editor.workspace());
        }
        // No saturation leaves grey, the highlights result only has to differ, and no contrast
        // makes red (10, 10) and blue (150, 10) equal.
        assertTrue(Editor.isGrey(results.get(0).getPixel(10, 10)));
        assertFalse(results.get(1).sameAs(original));
        assertEquals(results.get(2).getPixel(10, 10), results.get(2).getPixel(150, 10));
    }

    @Test
    public void eachPresetChangesThePictureAndItsBarTheStrength() throws Exception {
        Editor editor = Editor.openOnHistory();
        Bitmap original = editor.workspace();
        editor.menu("Presets");
        RecyclerView list = editor.view(R.id.rcvBottomSlide);
        assertEquals(12, list.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) {
            editor.tapItem(R.id.rcvBottomSlide, i);
            // The preset's name from FilterList is the failure message, so a failing position
            // names its preset.
            assertFalse(FilterList.getFilters().get(i).getFilterName(), editor.workspace().sameAs(original));
        }
        editor.tapItem(R.id.rcvBottomSlide, 1); // Gamma
        Bitmap middle = editor.workspace();
        View bar = editor.view(R.id.clrHalfMenu);
        // A tap at the bar's last pixel moves the strength to its far end, which must change the
        // picture.
        Editor.stroke(bar, bar.getWidth() - 1, bar.getHeight() / 2f, bar.getWidth() - 1, bar.getHeight() / 2f);
        assertFalse(editor.workspace().sameAs(middle));

        // The same preset in a new Presets session is applied again.
        editor.click(R.id.imgHalfMenuSave);
        // saved is the committed preset; tapping the same preset in a fresh session must change it
        // again rather than count as already chosen.
        Bitmap saved = editor.workspace();
        editor.menu("Presets");
        editor.tapItem(R.id.rcvBottomSlide, 1);
        assertFalse(editor.workspace().sameAs(saved));
    }

    @Test
    public void blendOpensOnTheSeventhModeAndEachModeCombinesTheTwo() throws Exception {
        Editor editor = Editor.openOnHistory();
        Bitmap original = editor.workspace();
        editor.menu("Blend");
        // Opening Blend starts a picker for a second image, which the test answers in place of a
        // user.
        Intent chooser = shadowOf(editor.activity).getNextStartedActivityForResult().intent;
        Bitmap second = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.rgb(90, 200, 140));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            second.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picker a file Uri to the solid 50x50 image, as if it had been chosen.
        shadowOf(editor.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        RecyclerView list = editor.view(R.id.rcvBottomSlide);
        // The picked image loads off the main thread; the list switches to AdjustFilterAdapter
        // once it is ready.
        Idle.until(() -> list.getAdapter() instanceof AdjustFilterAdapter, 10000);
        editor.settle();
        assertEquals(24, list.getAdapter().getItemCount());
        int mixed = editor.workspace().getPixel(10, 10);
        // The pixel is neither the photo's red nor the second image's colour, so the two were
        // combined.
        assertNotEquals(Color.RED, mixed);
        assertNotEquals(Color.rgb(90, 200, 140), mixed);

        for (int i = 0; i < 24; i++) {
            editor.tapItem(R.id.rcvBottomSlide, i);
            // Each of the 24 modes must change the photo; the failure message names the mode.
            assertFalse(FilterList.getBlendFilterList().get(i).getFilterName(), editor.workspace().sameAs(original));
        }
    }

    @Test
    public void everyListedTypeHasAFilterAndTheAdjusterMapsItsRange() {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A gradient with red x * 6 and green y * 6, both in 0..234, so filters that respond to
        // colour see varied input.
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) picture.setPixel(x, y, Color.rgb(x * 6, y * 6, 120));
        // Blend types read this as their second image; a solid colour is enough.
        Const.mBlendBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Const.mBlendBitmap.eraseColor(Color.rgb(200, 40, 90));
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), type);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
            Bitmap low = render(picture, filter, adjuster, 0), high = render(picture, filter, adjuster, 100);
            // canAdjust must match whether 0 and 100 render differently; for HUE the right side is
            // always true, so it only has to report adjustable.
            assertEquals(type.name(), adjuster.canAdjust(), !low.sameAs(high) || type == FilterType.HUE);
        }
    }

    private static Bitmap render(Bitmap picture, GPUImageFilter filter, GPUImageFilterTools.FilterAdjuster adjuster, int percent) {
        // adjust changes the shared filter, so each render must finish before the next percent is
        // set.
        adjuster.adjust(percent);
        GPUImage image = new GPUImage(RuntimeEnvironment.getApplication());
        image.setImage(picture);
        image.setFilter(filter);
        return image.getBitmapWithFilterApplied();
    }
}
