/*
 * Builds a text sticker whose box size is fixed once, at construction, from the screen width. Each
 * setter that changes how the text lays out (the text, the typeface or the size) rebuilds the
 * StaticLayout at once, so drawContent only places and draws the cached layout. resizeText lowers
 * the size one pixel at a time, rebuilding the layout at each step, until fits() accepts it. The
 * text takes its alpha from the background drawable at every draw, so an alpha set on the drawable
 * from outside fades the text as well.
 */
package com.quarorio.splashit.views.CustomStickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A sticker showing text centred in a fixed box, half the screen wide and a third of that high,
 * over a background drawable. Without a background set, the drawable is an invisible one, so the
 * editor's opacity bar still has a drawable to set the alpha of; the text follows that alpha.
 */
public class TextSticker extends Sticker {

    private static final float MIN_TEXT_SIZE = 6f;
    private static final float DEFAULT_TEXT_SIZE = 24f;

    private final int mWidth;
    private final int mHeight;
    private final int mPadding;
    private final TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable mDrawable;
    private int mTextColor = Color.BLACK;
    private String mText = "";
    private StaticLayout mLayout;

    public TextSticker(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives a 540 by 180 box with 18 pixels of padding. The
        // max with 1 keeps the box from being empty on very narrow widths.
        mWidth = Math.max(1, screenWidth / 2);
        mHeight = Math.max(1, mWidth / 3);
        mPadding = mHeight / 10;

        GradientDrawable invisible = new GradientDrawable();
        invisible.setColor(Color.TRANSPARENT);
        mDrawable = invisible;

        // DEFAULT_TEXT_SIZE is scaled by the display density to get pixels, while resizeText and
        // MIN_TEXT_SIZE work in plain pixels.
        mTextPaint.setTextSize(DEFAULT_TEXT_SIZE * context.getResources().getDisplayMetrics().density);
        buildLayout();
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /** The background, stretched over the box. */
    public TextSticker setDrawable(Drawable drawable) {
        mDrawable = drawable;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        buildLayout();
        return this;
    }

    public TextSticker setTextColor(int color) {
        // No layout rebuild is needed here, because the colour is put on the paint only in
        // drawContent.
        mTextColor = color;
        return this;
    }

    public TextSticker setText(String text) {
        mText = text == null ? "" : text;
        buildLayout();
        return this;
    }

    /**
     * Sets the largest text size at which the text fits inside the box, no word broken, down to
     * a smallest size of 6 pixels.
     */
    public TextSticker resizeText() {
        // The search starts at the box height. For a 180-high box it tries 180 down to 7, at most
        // 174 sizes, before the 6-pixel floor.
        float size = mHeight;
        while (size > MIN_TEXT_SIZE) {
            mTextPaint.setTextSize(size);
            buildLayout();
            if (fits()) {
                break;
            }
            size -= 1f;
        }
        // Reached only when no size above the floor fitted. The text is then laid out at 6 pixels
        // even if it still overflows.
        if (size <= MIN_TEXT_SIZE) {
            mTextPaint.setTextSize(MIN_TEXT_SIZE);
            buildLayout();
        }
        return this;
    }

    private boolean fits() {
        int availableWidth = mWidth - 2 * mPadding;
        // StaticLayout wraps at the layout width but splits a word that is longer than that width,
        // so each word is also measured on its own to reject sizes that would break a word.
        if (mLayout.getHeight() > mHeight - 2 * mPadding) {
            return false;
        }
        // Empty text splits into one empty word of width zero, so it always passes the width
        // check.
        for (String word : mText.split("\\s+")) {
            if (mTextPaint.measureText(word) > availableWidth) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private void buildLayout() {
        // The layout width leaves the padding on both sides, and the max with 1 keeps that width
        // above zero.
        mLayout = new StaticLayout(mText, mTextPaint, Math.max(1, mWidth - 2 * mPadding),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        mDrawable.setBounds(0, 0, mWidth, mHeight);
        mDrawable.draw(canvas);

        // The text colour's own alpha is scaled by the drawable's alpha. A colour with alpha 127
        // under a drawable alpha of 128 gives 127*128/255 = 63.
        int alpha = mDrawable.getAlpha();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setAlpha(Color.alpha(mTextColor) * alpha / 255);
        canvas.save();
        // The left offset matches the padding the layout width left out. The vertical offset
        // centres the layout's height in the box and goes negative when the text is taller than
        // the box.
        canvas.translate(mPadding, (mHeight - mLayout.getHeight()) / 2f);
        mLayout.draw(canvas);
        canvas.restore();
    }
}
