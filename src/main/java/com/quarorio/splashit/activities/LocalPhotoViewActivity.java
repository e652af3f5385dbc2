/*
 * Full-screen viewer for one saved photo at a time, with swipes to step through the list and
 * buttons to delete, share or edit. Each entry is a file name resolved against
 * Const.getSavedMediaFolder. Stepping takes two animations: a swipe plays a "start" animation,
 * then onAnimationEnd moves position, loads the new image with Glide and plays the matching "end"
 * one. Delete and share show a progress overlay that stopProgressLayout turns into a done state
 * and then hides. Banner and interstitial ads load on create and reload after each failed load.
 */
package com.quarorio.splashit.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quarorio.splashit.R;
import com.quarorio.splashit.utils.Const;
import com.quarorio.splashit.utils.OnSwipeTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LocalPhotoViewActivity extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {

    Context ctx;
    ImageView imgPreview, imgShare, imgDelete, imgClose, imgEdit;
    /**
     * Index into mImagePath of the photo on screen; starts from the "position" intent extra, 0 if
     * absent.
     */
    int position = 0;
    Animation animSwipeLeftStart, animSwipeLeftEnd, animSwipeRightStart,
            animSwipeRightEnd;
    LinearLayout lnrlytSwipe;
    ProgressDialog dialog;
    List<String> mImagePath;
    /**
     * Full-screen interstitial that the share button shows when it is loaded; stays null when
     * there was no network at create.
     */
    InterstitialAd ad;
    AdView mAdView;
    RelativeLayout rlvProgress;
    ProgressBar pbLoading;
    ImageView imgDone;
    TextView txtMsg;
    /**
     * True while the progress overlay is up: set in startProgressLayout, cleared when the overlay
     * is hidden again.
     */
    Boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo_view);
        getSupportActionBar().hide();
        ctx = getApplicationContext();
        loadBannerAd();
        showInterstitialAd();
        initProgressLayout();
        mAdView = findViewById(R.id.adView);
        position = getIntent().getIntExtra("position", 0);
        // Same list object as Const.mSavedImagePathList, not a copy, so removals made here also
        // change that shared list.
        mImagePath = Const.mSavedImagePathList;

        // The animations must exist before the swipe listener below can start them.
        setAnimationListeners();
        imgPreview = findViewById(R.id.imgPreview);
        imgDelete = findViewById(R.id.imgDelete);
        imgDelete.setOnClickListener(this);

        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);

        imgEdit = findViewById(R.id.imgEdit);
        imgEdit.setOnClickListener(this);

        dialog = new ProgressDialog(this);
        dialog.setCancelable(true);

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lnrlytSwipe = findViewById(R.id.lnrlyt_swipe);
        lnrlytSwipe.setOnTouchListener(new OnSwipeTouchListener(ctx) {

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {
                // Swipe right goes back one photo and is ignored on the first, so position never
                // steps below 0; position itself changes only when the animation ends.
                if (position > 0)
                    lnrlytSwipe.startAnimation(animSwipeRightStart);
            }

            @Override
            public void onSwipeLeft() {
                // Swipe left goes forward and is ignored on the last index: with 5 photos and
                // position 4, nothing happens.
                if (position < mImagePath.size() - 1)
                    lnrlytSwipe.startAnimation(animSwipeLeftStart);
            }

            @Override
            public void onSwipeBottom() {
            }

        });
        // Shows the starting photo; mImagePath must hold an entry at position.
        setPhotoFrontBack();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDelete:
                startProgressLayout("Deleting...");
                deleteImageFromLocal();
                break;

            case R.id.imgEdit:
                // Hands the editor the photo's full file path (folder, separator, name) under the
                // key imageUri, not a content Uri.
                startActivity(new Intent(this, PhotoEditActivity.class).putExtra("imageUri",
                        Const.getSavedMediaFolder(ctx).getPath() + File.separator + mImagePath.get(position)));
                break;

            case R.id.imgShare:
                // When the full-screen ad is ready it is shown instead of sharing; sharing runs
                // only when no ad is loaded.
                if (ad != null && ad.isLoaded()) {
                    ad.show();
                } else {
                    startProgressLayout("Sharing...");
                    shareFrontImage();
                }
                break;
        }
    }

    /**
     * Deletes the current photo's file, then picks which photo to show next. With 3 photos,
     * deleting index 2 (the last) removes it and plays the right-swipe animation, whose end step
     * lowers position to 1. Deleting index 1 removes it, lowers position to 0 and plays the
     * left-swipe animation, whose end step raises it back to 1, now the photo that followed.
     * Deleting the only photo closes the screen.
     */
    private void deleteImageFromLocal() {
        File file = new File(Const.getSavedMediaFolder(ctx).getPath() + File.separator + mImagePath.get(position));
        if (file.delete()) {
            stopProgressLayout("Picture Deleted");
            if (position == 0 && (mImagePath.size() == 1)) {
                onBackPressed();
            } else if (position == mImagePath.size() - 1) {
                mImagePath.remove(position);
                lnrlytSwipe.startAnimation(animSwipeRightStart);
            } else {
                mImagePath.remove(position);
                // Briefly one below the target, and -1 when deleting index 0; onAnimationEnd adds
                // the one back before loading.
                position--;
                lnrlytSwipe.startAnimation(animSwipeLeftStart);
            }
        } else {
            // A file that cannot be deleted stays listed; the overlay goes and the user is told.
            rlvProgress.setVisibility(View.GONE);
            isLoading = false;
            Const.t(ctx, "Picture not Deleted");
        }
    }

    private void setPhotoFrontBack() {
        // Rebuilds the path from the folder and the name at position; called for the first photo
        // and after each change of position.
        File file = new File(Const.getSavedMediaFolder(ctx).getPath() + File.separator + mImagePath.get(position));
        // Glide loads the file off the main thread; with the application context the request is
        // not tied to this activity's lifecycle.
        Glide.with(ctx).load(file)
                .into(imgPreview);
    }

    /**
     * All four animations report to this activity, and onAnimationEnd tells them apart by object
     * identity.
     */
    private void setAnimationListeners() {
        animSwipeLeftStart = AnimationUtils.loadAnimation(ctx, R.anim.swipe_left_start);
        animSwipeLeftStart.setAnimationListener(this);
        animSwipeLeftEnd = AnimationUtils.loadAnimation(ctx, R.anim.swipe_left_end);
        animSwipeLeftEnd.setAnimationListener(this);
        animSwipeRightStart = AnimationUtils.loadAnimation(ctx, R.anim.swipe_right_start);
        animSwipeRightStart.setAnimationListener(this);
        animSwipeRightEnd = AnimationUtils.loadAnimation(ctx, R.anim.swipe_right_end);
        animSwipeRightEnd.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the two "start" animations trigger a step; when an "end" one finishes neither
        // branch matches, which ends the chain.
        if (animation == animSwipeRightStart) {
            position--;
            setPhotoFrontBack();
            lnrlytSwipe.startAnimation(animSwipeRightEnd);
        } else if (animation == animSwipeLeftStart) {
            position++;
            setPhotoFrontBack();
            lnrlytSwipe.startAnimation(animSwipeLeftEnd);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Writes the displayed bitmap as a PNG to <cache>/images/image.png, replacing the file from
     * any earlier share, then offers it to other apps through a FileProvider content Uri in a
     * chooser.
     */
    private void shareFrontImage() {

        // Extract bitmap from the preview image
        Bitmap bitmap;
        // Set only once the shown image is written, so no earlier cached image is shared.
        boolean isSaved = false;
        try {
            // Takes the bitmap currently shown in the preview, so what gets shared is the
            // displayed image. There is none before the preview has loaded.
            bitmap = imgPreview.getDrawable() == null ? null : ((BitmapDrawable) imgPreview.getDrawable()).getBitmap();

            if (bitmap != null) {
                // Save it as a PNG in the cache directory
                File imagePath = new File(ctx.getCacheDir(), "images");
                // mkdirs also returns false when the folder already exists, so its result is not
                // checked; if the folder cannot be made, opening the stream throws an IOException.
                imagePath.mkdirs();
                FileOutputStream stream = new FileOutputStream(imagePath + "/image.png");
                // PNG is lossless and ignores the quality value 100; isSaved is whatever compress
                // reports.
                isSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSaved = false;
        }
        if (!isSaved) {
            // Nothing of this photo was written: nothing is shared, the overlay goes and the user
            // is told.
            rlvProgress.setVisibility(View.GONE);
            isLoading = false;
            Const.t(ctx, "Picture not Shared");
            return;
        }
        File imagePath = new File(ctx.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // getUriForFile throws IllegalArgumentException unless this authority matches a declared
        // FileProvider whose paths include the cache images folder.
        Uri contentUri = FileProvider.getUriForFile(ctx, "com.quarorio.colorsplasheditor.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The provider derives the type from the extension, so image.png is sent as image/png.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
        // Runs once the chooser has been launched, so the overlay reads Done whether or not the
        // user goes on to share.
        stopProgressLayout("Done");
    }

    private void initProgressLayout() {
        rlvProgress = findViewById(R.id.rlvProgress);
        pbLoading = findViewById(R.id.pbLoading);
        txtMsg = findViewById(R.id.txtMsg);
        imgDone = findViewById(R.id.imgDone);
    }

    /**
     * Shows the overlay in its busy state: spinner and message visible, done image hidden.
     */
    private void startProgressLayout(String msg) {
        rlvProgress.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        imgDone.setVisibility(View.GONE);
        txtMsg.setText(msg);
        isLoading = true;
    }

    /**
     * Two chained one-second delays: after 1 s the spinner gives way to the done image and msg,
     * after another 1 s the overlay hides and isLoading clears. new Handler() binds to the calling
     * thread's looper, so this must be called on the UI thread.
     */
    private void stopProgressLayout(final String msg) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pbLoading.setVisibility(View.GONE);
                imgDone.setVisibility(View.VISIBLE);
                txtMsg.setText(msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlvProgress.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }, 1000);
            }
        }, 1000);
    }


    /**
     * Runs only with a network. The first interstitial shows itself as soon as it loads, on
     * entering the screen; the second, kept in ad, stays loaded for the share button. Each reloads
     * after every failed load.
     */
    private void showInterstitialAd() {
        if (Const.isNetworkAvailable(ctx, false)) {
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_video_Ad));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            ad = new InterstitialAd(this);
            ad.setAdUnitId(getString(R.string.interstitial_full_screen));
            ad.loadAd(new AdRequest.Builder().build());
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    ad.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Binds and loads the banner; every failed load starts another one with the same request.
     */
    private void loadBannerAd() {
        mAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.loadAd(adRequest);
            }
        });
    }

    @Override
    protected void onPause() {
        // The banner is paused, resumed and destroyed along with the activity; the null checks
        // guard against calls before it was bound.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

}
