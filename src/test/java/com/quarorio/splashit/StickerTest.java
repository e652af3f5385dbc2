/*
 * Checks the Stickers and Text menus by drawing the shared StickerView into a bitmap and reading
 * its pixels. The sticker test picks the Love category, adds its first sticker, drags it, fades it
 * with the bar and saves. It then expects no accent-coloured pixel, the sticker's frame, in the
 * saved workspace. The text test first tries blank text, which must be refused, then adds text
 * after picking a font and a colour, and checks that the view took it.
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
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.views.CustomStickerView.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stickers and text stickers over the photo. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Counts the pixels of a colour, give or take a little. */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // A pixel matches when its red, green and blue differences add up to less than 24,
                // and alpha is ignored. For example, (110, 105, 100) against (100, 100, 100)
                // differs by 15 and counts.
                if (Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                        + Math.abs(Color.blue(c) - Color.blue(color)) < 24) n++;
            }
        }
        return n;
    }

    @Test
    public void aTappedStickerIsAddedMovedFadedAndSavedWithoutItsFrame() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Stickers");
        assertEquals(View.VISIBLE, editor.view(R.id.rlvSwipeSideBar).getVisibility());
        RecyclerView categories = editor.view(R.id.rcvStickerCategory);
        RecyclerView stickers = editor.view(R.id.rcvStickers);
        assertEquals(12, categories.getAdapter().getItemCount());
        assertTrue(stickers.getAdapter().getItemCount() >= 2);

        editor.tapItem(R.id.rcvStickerCategory, 7); // Love
        assertEquals("Love", ((android.widget.TextView) editor.view(R.id.txtSwipeSlideTitle)).getText().toString());
        assertEquals(2, stickers.getAdapter().getItemCount());
        StickerView stickerView = editor.view(R.id.stickerView);
        editor.tapItem(R.id.rcvStickers, 0);
        // The sticker is added only once its image has loaded, and the side bar closes after that.
        Idle.until(() -> !stickerView.isNoneSticker(), 10000);
        editor.settle();
        assertEquals(View.GONE, editor.view(R.id.rlvSwipeSideBar).getVisibility());

        int love = Color.parseColor("#6D4C41");
        int cx = stickerView.getWidth() / 2, cy = stickerView.getHeight() / 2;
        // The new sticker sits at the view's centre, where the Love sticker's colour shows.
        assertEquals(love, Editor.draw(stickerView).getPixel(cx, cy) | 0xFF000000);
        Editor.stroke(stickerView, cx, cy, cx - 60, cy);
        Bitmap moved = Editor.draw(stickerView);
        assertEquals(love, moved.getPixel(cx - 60, cy) | 0xFF000000);
        // After a 60 px drag to the left, the sticker covers cx − 60 and no longer reaches cx +
        // 40, which is now transparent.
        assertEquals(0, Color.alpha(moved.getPixel(cx + 40, cy)));

        View bar = editor.view(R.id.clrHalfMenu);
        Editor.stroke(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() / 2f, bar.getHeight() / 2f);
        int faded = Editor.draw(stickerView).getPixel(cx - 60, cy);
        // A tap at the middle of the bar leaves an alpha between 90 and 170, about half of 255.
        assertTrue(Color.alpha(faded) > 90 && Color.alpha(faded) < 170);

        editor.click(R.id.imgHalfMenuSave);
        Bitmap saved = editor.workspace();
        assertNotEquals(Color.RED, saved.getPixel(cx - 60, cy));
        // The sticker's accent-coloured frame must not reach the saved picture.
        assertEquals(0, count(saved, editor.activity.getResources().getColor(R.color.colorAccent)));
    }

    @Test
    public void textIsAddedInTheChosenFontAndColourOrRefusedWhenEmpty() throws Exception {
        Editor editor = Editor.openOnHistory();
        editor.menu("Text");
        assertEquals(View.VISIBLE, editor.view(R.id.lnrTextMenu).getVisibility());
        assertEquals(2, ((RecyclerView) editor.view(R.id.rcvTextFont)).getAdapter().getItemCount());
        StickerView stickerView = editor.view(R.id.stickerView);

        EditText text = editor.view(R.id.edtText);
        text.setText("   ");
        editor.click(R.id.imgTextSave);
        // Spaces alone count as empty, so a toast appears and no sticker is added.
        assertEquals("Please Enter Some Text", ShadowToast.getTextOfLatestToast());
        assertTrue(stickerView.isNoneSticker());

        editor.tapItem(R.id.rcvTextFont, 1);
        View colors = editor.view(R.id.skbTextColor);
        // A tap at 15% of the text colour bar sets the colour that the field reports as its
        // current text colour, which the final count depends on.
        Editor.stroke(colors, colors.getWidth() * 0.15f, 5, colors.getWidth() * 0.15f, 5);
        text.setText("WWW");
        editor.click(R.id.imgTextSave);
        assertFalse(stickerView.isNoneSticker());
        assertEquals(View.GONE, editor.view(R.id.lnrTextMenu).getVisibility());
        assertEquals("", text.getText().toString());
        // The corner stays transparent, so the text covers only part of the view.
        assertEquals(0, Color.alpha(Editor.draw(stickerView).getPixel(0, 0)));
        assertTrue(count(Editor.draw(stickerView), text.getCurrentTextColor()) > 50);
    }
}
