/*
 * Gathers mostly independent app-wide helpers: fixed option lists, Glide request options, toasts,
 * show and hide animations, bitmap rotation and overlay, a connectivity check and the save-folder
 * lookup. It also holds public, mutable static fields that any class can read or replace, and
 * their values last for the whole process.
 */
package com.quarorio.splashit.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.quarorio.splashit.R;
import com.quarorio.splashit.models.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Const {

    public static int RGB = -1;
    public static final String URL_APP_LINK = "https://goo.gl/example";
    public static String URL_IMAGES = "http://images.example/collage/image_url.php";

    /**
     * Shared by reference across the process; nothing here clears or resets it.
     */
    public static List<String> mSavedImagePathList = new ArrayList<>();

    public static Bitmap mBlendBitmap = null;

    /**
     * Wraps the fixed-size Arrays.asList result in a new ArrayList, so each caller gets its own
     * resizable copy.
     */
    public static List<String> getStickerCategoryList() {
        return new ArrayList<>(Arrays.asList("General", "Accessories", "Birthday", "Chat", "Comic", "Emoji", "Girly", "Love", "Snap", "Text", "Traveling", "Shapes"));
    }

    /**
     * Builds a fresh list of twelve entries on every call, so edits to one returned list never
     * reach other callers; entries keep the order they were added in.
     */
    public static List<MenuItem> getEditMenuList() {
        List<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("Rotate", R.drawable.ic_menu_rotate));
        list.add(new MenuItem("Crop", R.drawable.ic_menu_crop));
        list.add(new MenuItem("Adjust", R.drawable.ic_menu_adjust));
        list.add(new MenuItem("Filters", R.drawable.ic_menu_filters));
        list.add(new MenuItem("Effects", R.drawable.ic_menu_effect));
        list.add(new MenuItem("Presets", R.drawable.ic_menu_presets));
        list.add(new MenuItem("Frames", R.drawable.ic_menu_frame));
        list.add(new MenuItem("Blend", R.drawable.ic_menu_blend));
        list.add(new MenuItem("Overlays", R.drawable.ic_menu_overlays));
        list.add(new MenuItem("Stickers", R.drawable.ic_menu_stickers));
        list.add(new MenuItem("Text", R.drawable.ic_menu_text));
        list.add(new MenuItem("Draw", R.drawable.ic_menu_draw));
        return list;
    }

    /**
     * Requests images scaled to fit within 1024 by 1024 pixels with the aspect ratio kept, which
     * bounds the size of decoded bitmaps.
     */
    public static RequestOptions getGlideOptions() {
        RequestOptions ro = new RequestOptions();
        ro.centerInside();
        ro.override(1024, 1024);
        return ro;
    }

    public static RequestOptions getPlaceholderOptions() {
        RequestOptions ro = new RequestOptions();
        ro.placeholder(R.drawable.load_icon);
        return ro;
    }

    public static void t(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static void setFadeAnimation(View view, int fadeDuration) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(fadeDuration);
        view.startAnimation(anim);
    }

    public static void setFadeInAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    public static void setFadeOutAnimation(final View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets the view visible first so the slide can be seen, then animates it back to translationY
     * 0, its laid-out position. It pairs with slideDownAnimation, which pushes the view down by
     * its own height and then hides it.
     */
    public static void slideUpAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Offsets the view by its current height, so a view that has not been laid out yet (height 0)
     * does not move before it turns GONE at the end.
     */
    public static void slideDownAnimation(final View view) {
        view.animate().translationY(view.getHeight()).setDuration(200).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public static void T(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);

        View view = toast.getView();
        if (view == null) {
            // Text toasts come without a view where the system draws them (targetSdk 30 and up,
            // and Robolectric), so the message gets a TextView of its own to style.
            TextView message = new TextView(ctx);
            message.setId(android.R.id.message);
            message.setText(msg);
            toast.setView(message);
            view = message;
        }
        // Applies the background to whichever view the toast shows, either the system one or the
        // TextView built above.
        view.setBackgroundResource(R.drawable.toast_back);

        //Use this to get TextView reference
        TextView text = view.findViewById(android.R.id.message);
        // findViewById also matches the view itself, so a TextView built above is found through
        // its own message id. Padding is 25 pixels on each side, and the toast sits at the top
        // center, 50 pixels down.
        text.setPadding(25, 0, 25, 0); //set paddings
        text.setTextColor(ctx.getResources().getColor(R.color.colorPrimaryDark)); //set color
        text.setShadowLayer(0, 0, 0, 0);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.show();
    }

    /**
     * Horizontal twin of slideUpAnimation: shows the view and slides it back to translationX 0.
     * slideRightAnimation moves it right by its width and then sets it GONE.
     */
    public static void slideLeftAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().translationX(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void slideRightAnimation(final View view) {
        view.animate().translationX(view.getWidth()).setDuration(200).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Rotates about the origin and lets createBitmap size the result to the rotated bounds, so 90
     * degrees turns a 400 by 300 bitmap into one of 300 by 400. The last argument asks for
     * filtered sampling while the matrix is applied.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        matrix.preRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, true);
    }

    /**
     * The result takes bmp1's size and config. bmp2 is drawn over it from the top-left corner, so
     * any part of bmp2 past bmp1's edges is cut off, and a smaller bmp2 covers only that corner.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    /**
     * A null NetworkInfo, meaning no active network, counts as disconnected. The toast shows only
     * when isToast is true and the result is false.
     */
    public static boolean isNetworkAvailable(Context context, boolean isToast) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isToast && !isConnected)
            t(context, "No Internet Connected");
        return isConnected;
    }

    /**
     * Returns the folder under the external storage root, creating it and its parents if missing.
     * It returns null only when the folder is absent and mkdirs fails, so callers must check
     * before writing.
     */
    public static File getSavedMediaFolder(Context ctx){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + ctx.getPackageName() + "/Files/.photos/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return mediaStorageDir;
    }
}
