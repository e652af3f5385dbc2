/*
 * Runs a single-picture editor. The picture named by the imageUri extra is loaded into a list of
 * bitmaps that serves as undo and redo history, and each tool picked from the bottom menu opens a
 * panel that previews its change on stacked workspace views over the current entry. Saving a panel
 * flattens the preview into a new entry that replaces any redo entries, while cancelling reloads
 * the current entry. One field holding the active tool's name routes seek-bar moves, color picks,
 * panel setup and back presses. Item lists for filters, frames, overlays, effects and stickers
 * come from a local cache or bundled assets, then grow with URLs from a POST request. The
 * action-bar save writes the current entry as a JPEG and either returns its file URI to the caller
 * or opens a viewer.
 */
package com.quarorio.splashit.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quarorio.splashit.R;
import com.quarorio.splashit.adapters.AdjustFilterAdapter;
import com.quarorio.splashit.adapters.CropAdapter;
import com.quarorio.splashit.adapters.DrawAdapter;
import com.quarorio.splashit.adapters.EffectsAdapter;
import com.quarorio.splashit.adapters.FiltersAdapter;
import com.quarorio.splashit.adapters.FramesAdapter;
import com.quarorio.splashit.adapters.OverlayAdapter;
import com.quarorio.splashit.adapters.PhotoEditMenuAdapter;
import com.quarorio.splashit.adapters.PhotoEffectsAdapter;
import com.quarorio.splashit.adapters.StickerAdapter;
import com.quarorio.splashit.adapters.StickerCategoryAdapter;
import com.quarorio.splashit.adapters.TextFontAdapter;
import com.quarorio.splashit.models.Draw;
import com.quarorio.splashit.models.Filter;
import com.quarorio.splashit.models.FilterType;
import com.quarorio.splashit.models.MenuItem;
import com.quarorio.splashit.network.AppController;
import com.quarorio.splashit.network.CustomRequest;
import com.quarorio.splashit.utils.Const;
import com.quarorio.splashit.utils.FilterList;
import com.quarorio.splashit.utils.GPUImageFilterTools;
import com.quarorio.splashit.utils.InternalStorage;
import com.quarorio.splashit.utils.ItemClickSupport;
import com.quarorio.splashit.views.CustomStickerView.DrawableSticker;
import com.quarorio.splashit.views.CustomStickerView.StickerView;
import com.quarorio.splashit.views.CustomStickerView.TextSticker;
import com.quarorio.splashit.views.DrawingView;
import com.quarorio.splashit.views.NZoomLayout;
import com.quarorio.splashit.views.SplashDrawingView;
import com.quarorio.splashit.views.TouchImageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for the action bar, the panel icons and the add-sticker text,
 * and the progress listener for all four DiscreteSeekBars it registers, so onClick and
 * onProgressChanged are the shared entry points for those widgets.
 */
public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener,
        DiscreteSeekBar.OnProgressChangeListener {

    private static final String TAG = PhotoEditActivity.class.getSimpleName();
    /**
     * Request code sent with the gallery chooser in selectGalleryIntent and checked in
     * onActivityResult to recognise the Blend picture.
     */
    public static int PICK_BLEND_IMAGE_REQUEST = 0x47;
    /**
     * Application context, set in onCreate and handed to Glide, the adapters, GPUImage and the
     * toast helpers; the dialog, the text sticker and the sticker grid's layout manager use the
     * activity itself instead.
     */
    Context ctx;

    // ActionBar Resource
    RelativeLayout rlvActionBar;
    LinearLayout lnrUndo;
    LinearLayout lnrRedo;
    LinearLayout lnrSave;

    // Work Space Resource
    StickySwitch swSticky;
    FrameLayout frmWorkspace;
    TouchImageView imgFrameWorkspace;
    ImageView imgWorkspace;
    ImageView imgWorkspaceLayer;
    StickerView stickerView;
    NZoomLayout nZoomLayout;
    /**
     * The only field ButterKnife binds; it stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.splashDrawingView) SplashDrawingView splashDrawingView;
    ImageView imgFrameWorkspaceLayer;
    DrawingView drawingView;
    CropImageView cropImageView;

    // Bottom Menu Resource
    RecyclerView rcvMainMenu;
    List<MenuItem> mMainMenuList;
    /**
     * Name of the active tool, such as "Filters" or "Splash". The switches for panel setup,
     * seek-bar moves, color picks and back presses compare against these exact strings, so a new
     * tool needs a matching case in each switch that should react to it. It is null until the
     * first menu pick or until setSplashColorLayout runs after the picture loads.
     */
    String mSelectedMainMenu;

    // Bottom Half Menu Resource
    LinearLayout lnrBottomSlideBar;
    TextView txtBottomTitle;
    ImageView imgBottomCancel;
    ImageView imgBottomSave;
    DiscreteSeekBar skbBottomSlide;
    RelativeLayout rlvBottomSlideContent;

    // Adjust Resource
    LinearLayout lnrAdjust;
    DiscreteSeekBar skbSaturation;
    DiscreteSeekBar skbHighlights;
    DiscreteSeekBar skbContrast;
    ColorSeekBar colorSeekBar;

    // Blend & Preset Resource
    RecyclerView rcvBottomSlide;

    // Vignette Resource
    TextView txtVignette;

    // Sticker & Text Resource
    RelativeLayout rlvSwipeSideBar;
    TextView txtSwipeSlideTitle;
    TextView txtSwipeSlideBottom;
    TextView txtAddSticker;
    Typeface textTypeFace;
    LinearLayout lnrStickerMenu;
    RecyclerView rcvStickerCategory;
    RecyclerView rcvStickers;

    // Add Text Resource
    LinearLayout lnrTextMenu;
    EditText edtText;
    ColorSeekBar skbTextColor;
    RecyclerView rcvTextFont;
    ImageView imgTextCancel;
    ImageView imgTextSave;

    // Adview
    AdView mAdView;

    /**
     * True only while the Crop panel is open. onClickBottomSlideSave checks it before
     * mOriginalBitmap, so the crop result takes priority over every other source.
     */
    boolean mCropped = false;

    /**
     * Crop panel labels. The click handler switches on these exact strings, and the list order
     * sets each label's adapter position.
     */
    List<String> mCropMenuList = new ArrayList<>(Arrays.asList("Square", "Oval", "Custom", "1:1", "2:3",
            "4:5", "16:9", "Left", "Right", "Horizontal", "Vertical"));

    /**
     * True while the bottom tool panel is up; onBackPressed then closes the panel instead of
     * offering to save.
     */
    boolean showBottomSlideBar = false;

    /**
     * True while the sticker or text side panel is out. onBackPressed checks it before the bottom
     * panel flag, so a side panel always closes first.
     */
    boolean isSwipeSlideBar = false;
    /**
     * Optional background for new text stickers; onClickSwipeSlideSave applies it only when it is
     * non-null, and opening the Text panel resets it to null.
     */
    Drawable mDrawable = null;

    /**
     * Edit history. Entry 0 is the loaded picture, and each panel save inserts a new bitmap right
     * after the current one. Entries after mCurrentImageStackPosition are redo steps and are
     * dropped on the next panel save.
     */
    List<Bitmap> mImageStack = new ArrayList<>();
    /**
     * Index of the shown entry in mImageStack. Undo and redo keep it within 0..size-1, and every
     * tool starts from the bitmap at this index.
     */
    int mCurrentImageStackPosition = 0;

    // Main Variable
    boolean mOriginalBitmap = false;
    /**
     * Paths or URLs for whichever of effects, frames, overlays or a sticker category was loaded
     * last. getCacheData and getAssetsData replace the list object, and network replies append to
     * it. Click handlers read this field at click time, so they see the list behind the latest
     * adapter.
     */
    List<String> mPathList = new ArrayList<>();

    // Frame And Effects
    List<String> mPhotoEffectList = new ArrayList<>();

    // Rotate
    List<String> mRotateList = new ArrayList<>(Arrays.asList("Left", "Right", "Horizontal", "Vertical"));

    // GPU Image Filter
    GPUImage gpuImage;
    /**
     * Filter currently installed on gpuImage by switchFilterTo, with mFilterAdjuster mapping the
     * shared slider onto it. Null means the next switchFilterTo call installs whatever it is
     * given. The Adjust sliders set filters on gpuImage directly and leave both fields alone.
     */
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Read from the forResult extra. When true, both the save path and the Exit button end with
     * setResult for the caller; otherwise a save opens PhotoViewActivity.
     */
    boolean forResult;
    String uriImage;

    // Progress Bar
    RelativeLayout rlvProgress;

    /**
     * Hides the support action bar, reads the two extras, binds views, starts the banner ad and
     * then builds the editor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        ctx = getApplicationContext();

        // Intent extras
        uriImage = getIntent().getStringExtra("imageUri");
        forResult = getIntent().getBooleanExtra("forResult", false);

        // Binding comes before initResourceContents so splashDrawingView and the @OnClick handler
        // on the panel content exist before the picture load, whose callback calls
        // setSplashColorLayout, is started.
        ButterKnife.bind(this);

        // Load Banner Ad
        loadBannerAd();

        initResourceContents();

    }

    /**
     * Looks up every view field, starts the picture load through setWorkspaceImageUri, and then
     * attaches listeners through setResourceContents, which ends by filling the main menu.
     */
    private void initResourceContents() {

        // Action Bar Resource
        rlvActionBar = findViewById(R.id.rlvActionBar);
        lnrUndo = findViewById(R.id.lnrUndo);
        lnrRedo = findViewById(R.id.lnrRedo);
        lnrSave = findViewById(R.id.lnrSave);

        // Toggle
        swSticky = findViewById(R.id.swSticky);

        // Work Space Resource
        nZoomLayout = findViewById(R.id.nZoomLayout);
        frmWorkspace = findViewById(R.id.frmWorkspace);
        imgWorkspace = findViewById(R.id.imgWorkspace);
        imgWorkspaceLayer = findViewById(R.id.imgWorkspaceLayer);
        stickerView = findViewById(R.id.stickerView);
        imgFrameWorkspace = findViewById(R.id.imgFrameWorkspace);
        imgFrameWorkspaceLayer = findViewById(R.id.imgFrameWorkspaceLayer);
        drawingView = findViewById(R.id.drawingView);
        cropImageView = findViewById(R.id.cropImageView);

        // Main Menu Resource
        rcvMainMenu = findViewById(R.id.rcvMainMenu);

        // No Alpha Animation
        rcvMainMenu.setItemAnimator(null);

        // Sub Menu Resource
        lnrBottomSlideBar = findViewById(R.id.lnrHalfMenuBar);
        txtBottomTitle = findViewById(R.id.txtHalfMenuTitle);
        imgBottomCancel = findViewById(R.id.imgHalfMenuCancel);
        imgBottomSave = findViewById(R.id.imgHalfMenuSave);
        // The shared slider for every tool; what a move does is decided by mSelectedMainMenu in
        // onProgressChanged.
        skbBottomSlide = findViewById(R.id.clrHalfMenu);
        rlvBottomSlideContent = findViewById(R.id.rlvHalfMenuContent);

        rcvBottomSlide = findViewById(R.id.rcvBottomSlide);

        // No Alpha Animation
        rcvBottomSlide.setItemAnimator(null);

        // Vignette
        txtVignette = findViewById(R.id.txtVignette);

        // Sticker & Text
        txtAddSticker = findViewById(R.id.txtAddSticker);
        colorSeekBar = findViewById(R.id.colorSeekbar);

        // Adjust Resource
        lnrAdjust = findViewById(R.id.lnrAdjust);
        skbSaturation = findViewById(R.id.skbSaturation);
        skbHighlights = findViewById(R.id.skbHighlights);
        skbContrast = findViewById(R.id.skbContrast);

        // Add Sticker and Text Resource
        rlvSwipeSideBar = findViewById(R.id.rlvSwipeSideBar);
        txtSwipeSlideTitle = findViewById(R.id.txtSwipeSlideTitle);
        txtSwipeSlideBottom = findViewById(R.id.txtSwipeSlideBottom);

        // Sticker
        lnrStickerMenu = findViewById(R.id.lnrStickerMenu);
        rcvStickerCategory = findViewById(R.id.rcvStickerCategory);
        rcvStickers = findViewById(R.id.rcvStickers);

        // Text
        lnrTextMenu = findViewById(R.id.lnrTextMenu);
        edtText = findViewById(R.id.edtText);
        skbTextColor = findViewById(R.id.skbTextColor);
        rcvTextFont = findViewById(R.id.rcvTextFont);
        imgTextCancel = findViewById(R.id.imgTextCancel);
        imgTextSave = findViewById(R.id.imgTextSave);

        // Progress Bar
        rlvProgress = findViewById(R.id.rlvProgress);

        // SetForWorkSpaceImage
        setWorkspaceImageUri();

        setResourceContents();

    }

    private void setResourceContents() {

        // Action Bar
        lnrUndo.setOnClickListener(this);
        lnrRedo.setOnClickListener(this);
        lnrSave.setOnClickListener(this);

        // The switch is shown only in the Splash panel. "Draw" puts the current stack bitmap back
        // under the visible splash view and removes the zoom touch listener so touches reach the
        // drawing. "Zoom" snapshots the whole workspace, splash strokes included, into
        // imgWorkspace, hides the splash view and hands touches to nZoomLayout.
        swSticky.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(@NotNull StickySwitch.Direction direction, @NotNull String text) {
                switch (text) {
                    case "Draw":
                        imgWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
                        splashDrawingView.setVisibility(View.VISIBLE);
                        nZoomLayout.setOnTouchListener(null);
                        break;
                    case "Zoom":
                        frmWorkspace.setDrawingCacheEnabled(true);
                        frmWorkspace.buildDrawingCache();

                        // The copy is needed because disabling the drawing cache right after
                        // destroys the cached bitmap; ARGB_8888 with mutable set gives an
                        // independent bitmap that outlives the cache.
                        Bitmap applied = frmWorkspace.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                        imgWorkspace.setImageBitmap(applied);

                        frmWorkspace.setDrawingCacheEnabled(false);
                        splashDrawingView.setVisibility(View.GONE);
                        nZoomLayout.init(PhotoEditActivity.this);

                        break;
                }

            }
        });

        // Work Space Resource
        stickerView.setConstrained(true);

        // Bottom Half Menu
        imgBottomCancel.setOnClickListener(this);
        imgBottomSave.setOnClickListener(this);
        skbBottomSlide.setOnProgressChangeListener(this);

        // Adjust
        skbSaturation.setOnProgressChangeListener(this);
        skbHighlights.setOnProgressChangeListener(this);
        skbContrast.setOnProgressChangeListener(this);
        // One color bar serves three tools, chosen by mSelectedMainMenu; every other tool ignores
        // its changes.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                switch (mSelectedMainMenu) {
                    case "Overlays":
                        // An overlay layer with no drawable returns null from getDrawable; the
                        // exception that follows is caught and ignored, so the color pick simply
                        // has no effect.
                        try {
                            imgFrameWorkspaceLayer.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        } catch (Exception e) {

                        }
                        break;
                    case "Draw":
                        // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex
                        // digits, so opaque blue 0xFF0000FF becomes "#0000FF".
                        drawingView.setColor(String.format("#%06X", 0xFFFFFF & color));
                        break;
                    case "Splash":
                        // Picking a color also switches the splash brush to color mode, the same
                        // as choosing the Color entry in the Splash list.
                        splashDrawingView.setColorBrush();
                        splashDrawingView.setPointerColor(color);
                        break;
                }
            }
        });

        // Sticker & Text
        txtAddSticker.setOnClickListener(this);
        // Only tints the text being typed; onClickSwipeSlideSave reads skbTextColor again when it
        // builds the sticker.
        skbTextColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                edtText.setTextColor(color);
            }
        });
        imgTextCancel.setOnClickListener(this);
        imgTextSave.setOnClickListener(this);

        setMainMenuAdapter();
    }


    /**
     * Routes the clicks registered in setResourceContents by view id.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.lnrUndo:
                onClickActionBarUndo();
                break;

            case R.id.lnrRedo:
                onClickActionBarRedo();
                break;

            case R.id.lnrSave:
                onClickActionBarSave();
                break;

            case R.id.txtAddSticker:
                performAddStickerClick();
                break;

            case R.id.imgHalfMenuCancel:
                onClickBottomSlideCancel();
                break;

            case R.id.imgHalfMenuSave:
                onClickBottomSlideSave();
                break;

            case R.id.imgTextCancel:
                hideSwipeSlideBar();
                break;

            case R.id.imgTextSave:
                onClickSwipeSlideSave();
                break;

        }

    }

    /**
     * Back closes the innermost layer first: the Text side panel swallows it, any other side panel
     * closes, then an open tool panel closes without saving, and only with nothing open does the
     * save dialog appear. hideProgress runs first, so a progress overlay from an unfinished load
     * is cleared on every back press.
     */
    @Override
    public void onBackPressed() {

        hideProgress();

        // With the Text side panel open, back does nothing; that panel closes only through its
        // cancel or save icons.
        if (isSwipeSlideBar && mSelectedMainMenu.equals("Text")) {

        } else if (isSwipeSlideBar) {

            hideSwipeSlideBar();

        } else if (showBottomSlideBar) {

            hideBottomSlideBar();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Do you want to save this picture?");

            // Add the buttons
            builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User clicked OK button
                    lnrSave.performClick();
                }
            });

            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // User cancelled the dialog
                    if (forResult) {
                        setResult(Activity.RESULT_CANCELED, new Intent());
                    }
                    finish();

                }
            });

            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Commits the panel preview as a new history entry. Redo entries are cut first, the sticker
     * focus frame is removed so the snapshot does not capture it, then one source is copied.
     * Example: with five entries at position 2, indices 4 and 3 are removed, the new bitmap goes
     * in at index 3, and the stack ends with four entries at position 3.
     */
    private void onClickBottomSlideSave() {

        if (mCurrentImageStackPosition < mImageStack.size() - 1) {
            for (int i = mImageStack.size() - 1; i > mCurrentImageStackPosition; i--) {
                mImageStack.remove(i);
            }
        }

        stickerView.removeCurrentStickerFocus();

        frmWorkspace.setDrawingCacheEnabled(true);
        frmWorkspace.buildDrawingCache();

        Bitmap applied;

        // After Crop, mOriginalBitmap picks imgWorkspace's own bitmap for tools that render
        // straight into it (Rotate, Adjust, Presets, Blend, Vignette), and a snapshot of
        // frmWorkspace with its layers for tools that stack layers, stickers or strokes on top
        // (Filters, Effects, Frames, Overlays, Stickers, Text, Draw, Splash).
        if (mCropped) {
            applied = cropImageView.getCroppedImage();
            mCropped = false;
        } else if (mOriginalBitmap) {
            applied = ((BitmapDrawable) imgWorkspace.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        } else {
            applied = frmWorkspace.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        }

        // A null crop result adds nothing, leaving the position and the already trimmed stack as
        // they are.
        if (applied != null) {
            mCurrentImageStackPosition++;
            mImageStack.add(mCurrentImageStackPosition, applied);
        }

        // Turning the cache off releases it; the bitmap kept above is a separate copy, so it is
        // unaffected.
        frmWorkspace.setDrawingCacheEnabled(false);

        // Check Redo and Undo
        autoSetRedoUndo();
        hideBottomSlideBar();
    }

    /**
     * Nothing is kept: hideBottomSlideBar reloads the current stack entry into imgWorkspace, which
     * replaces the preview.
     */
    private void onClickBottomSlideCancel() {
        hideBottomSlideBar();
    }

    /**
     * Closes any tool panel. setVisibleWorkspace(false) then (true) first strips every layer,
     * sticker, crop image and drawing the tool left behind, then puts the current stack bitmap
     * back into imgWorkspace, so a panel closed after a save shows the new entry and a cancelled
     * one shows the old entry.
     */
    private void hideBottomSlideBar() {
        Const.slideDownAnimation(lnrBottomSlideBar);
        Const.setFadeInAnimation(rlvActionBar);
        swSticky.setVisibility(View.GONE);

        // The sticky switch may have left nZoomLayout zoomed with its touch listener attached;
        // both are undone so the workspace returns to a plain view.
        if (mSelectedMainMenu.equals("Splash")) {
            nZoomLayout.applyReset();
            nZoomLayout.setOnTouchListener(null);
        }

        showBottomSlideBar = false;
        // The next panel builds a new GPUImage, so its first filter must be set on it even when
        // it has the class of this panel's last one. A Crop left without saving must not make
        // the next save take the emptied crop view.
        mFilter = null;
        mCropped = false;
        setVisibleWorkspace(false);
        setVisibleWorkspace(true);

        clearBottomSlideContents();
    }

    /**
     * Fills the main menu from Const.getEditMenuList; a click records the item's name as the
     * active tool and opens its panel.
     */
    private void setMainMenuAdapter() {
        mMainMenuList = Const.getEditMenuList();
        rcvMainMenu.setAdapter(new PhotoEditMenuAdapter(ctx, mMainMenuList));

        ItemClickSupport.addTo(rcvMainMenu).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mSelectedMainMenu = mMainMenuList.get(position).getMenuName();
                showBottomSlideBar();
            }
        });

    }

    /**
     * Sets mOriginalBitmap for the chosen tool, since onClickBottomSlideSave uses it to decide
     * what to copy, builds that tool's content, then slides the panel up and fades the action bar
     * out. A name without a case still opens the panel with no tool content. Blend only launches
     * the gallery here; its list is built later from onActivityResult.
     */
    private void showBottomSlideBar() {

        switch (mSelectedMainMenu) {

            case "Rotate":
                mOriginalBitmap = true;
                setRotateLayout();
                break;

            case "Crop":
                mOriginalBitmap = true;
                setCropLayout();
                break;

            case "Adjust":
                mOriginalBitmap = true;
                setAdjustLayout();
                break;

            case "Filters":
                mOriginalBitmap = false;
                setFiltersLayout();
                break;

            case "Effects":
                mOriginalBitmap = false;
                setEffectsLayout();
                break;

            case "Presets":
                mOriginalBitmap = true;
                setPresetLayout();
                break;

            case "Frames":
                mOriginalBitmap = false;
                setFramesLayout();
                break;

            case "Blend":
                mOriginalBitmap = true;
                selectGalleryIntent();
                break;

            case "Vignette":
                mOriginalBitmap = true;
                setVignetteLayout();
                break;

            case "Overlays":
                mOriginalBitmap = false;
                setOverLaysLayout();
                break;

            case "Stickers":
                mOriginalBitmap = false;
                setStickerLayout();
                break;

            // Text shares setStickerLayout with Stickers; showSwipeSlideBar tells the two apart by
            // mSelectedMainMenu.
            case "Text":
                mOriginalBitmap = false;
                setStickerLayout();
                break;

            case "Draw":
                mOriginalBitmap = false;
                setDrawLayout();
                break;
        }

        showBottomSlideBar = true;
        txtBottomTitle.setText(mSelectedMainMenu);
        Const.setFadeOutAnimation(rlvActionBar);
        Const.slideUpAnimation(lnrBottomSlideBar);

    }


    /**
     * Opens the Splash panel, which hands the splash view a grayscale copy and a color copy of the
     * shown picture. It runs from a click on the panel content area through ButterKnife and after
     * the first picture loads, and it sets its own panel state instead of going through
     * showBottomSlideBar.
     */
    @OnClick(R.id.rlvHalfMenuContent)
    public void setSplashColorLayout() {

        mSelectedMainMenu = "Splash";
        mOriginalBitmap = false;

        // Removing the previous listener before adding a new one keeps the shared rcvBottomSlide
        // from also running the old tool's clicks; the other list-based panel builders do the
        // same.
        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        skbBottomSlide.setVisibility(View.VISIBLE);

        List<Draw> mDrawList = new ArrayList<>();
        mDrawList.add(new Draw("Undo", R.drawable.ic_undo));
        mDrawList.add(new Draw("Redo", R.drawable.ic_redo));
        mDrawList.add(new Draw("Eraser", R.drawable.ic_eraser));
        mDrawList.add(new Draw("Smart", R.drawable.ic_smart_color));
        mDrawList.add(new Draw("Color", R.drawable.ic_color));
        rcvBottomSlide.setAdapter(new DrawAdapter(ctx, mDrawList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                ((DrawAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);

                // Undo and Redo in this list step through the splash view's own strokes, not
                // mImageStack.
                switch (mDrawList.get(position).getName()) {

                    case "Undo":
                        splashDrawingView.undo();
                        break;

                    case "Redo":
                        splashDrawingView.redo();
                        break;

                    case "Eraser":
                        splashDrawingView.setErase();
                        colorSeekBar.setVisibility(View.GONE);
                        break;

                    case "Smart":
                        splashDrawingView.setSmartBrush();
                        // Smart mode hides the color bar and gives the pointer a transparent
                        // color.
                        colorSeekBar.setVisibility(View.GONE);
                        splashDrawingView.setPointerColor(Color.TRANSPARENT);
                        break;

                    case "Color":
                        splashDrawingView.setColorBrush();
                        colorSeekBar.setVisibility(View.VISIBLE);
                        splashDrawingView.setPointerColor(colorSeekBar.getColor());
                        break;

                }

            }
        });


        // Unlike the other tools, this panel shows the sticky switch, reset to its left side each
        // time it opens.
        showBottomSlideBar = true;
        txtBottomTitle.setText(mSelectedMainMenu);
        Const.setFadeOutAnimation(rlvActionBar);
        swSticky.setVisibility(View.VISIBLE);
        swSticky.setDirection(StickySwitch.Direction.LEFT);
        Const.slideUpAnimation(lnrBottomSlideBar);

        // Deferred with post so imgWorkspace's width and height are read on a later pass of the
        // message queue instead of during this call; Bitmap.createScaledBitmap throws on a zero
        // width or height. The source is scaled to the view's size without filtering, GPUImage
        // renders a grayscale copy of it, and both go to the splash view.
        imgWorkspace.post(new Runnable() {
            @Override
            public void run() {
                GPUImage splashGPUImage = new GPUImage(ctx);
                splashGPUImage.setFilter(new GPUImageGrayscaleFilter());

                Bitmap bitmap = ((BitmapDrawable) imgWorkspace.getDrawable()).getBitmap();
                bitmap = Bitmap.createScaledBitmap(bitmap, imgWorkspace.getWidth(), imgWorkspace.getHeight(), false);
                splashGPUImage.setImage(bitmap);

                splashGPUImage.requestRender();

                splashDrawingView.startNew(splashGPUImage.getBitmapWithFilterApplied(), bitmap);
                splashDrawingView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Filters here are picture layers: the chosen image loads into imgWorkspaceLayer over the
     * unchanged picture, the slider sets that layer's alpha, and a save snapshots the whole
     * workspace. The list starts from cache or assets, and getNetworkData may then replace both
     * the list and the adapter.
     */
    private void setFiltersLayout() {

        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);

        imgWorkspaceLayer.setVisibility(View.VISIBLE);
        skbBottomSlide.setVisibility(View.VISIBLE);
        getCacheData("effects");
        rcvBottomSlide.setAdapter(new EffectsAdapter(ctx, mPathList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The progress overlay is hidden in both Glide callbacks, so a failed load clears
                // it as well.
                showProgress();

                Glide.with(ctx)
                        .load(mPathList.get(position))
                        .thumbnail(0.2f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }
                        })
                        .into(imgWorkspaceLayer);

                ((EffectsAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                imgWorkspaceLayer.setAlpha(1.0f);
                skbBottomSlide.setProgress(100);

            }
        });

        getNetworkData("effects");

    }


    /**
     * Presets render into imgWorkspace itself: a fresh GPUImage holds the current stack bitmap,
     * each pick builds a filter of the listed type, and switchFilterTo installs it only when its
     * class differs from the one in use.
     */
    private void setPresetLayout() {

        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);

        gpuImage = new GPUImage(ctx);
        gpuImage.setImage(mImageStack.get(mCurrentImageStackPosition));

        final List<Filter> mFilterList = FilterList.getFilters();

        rcvBottomSlide.setAdapter(new FiltersAdapter(ctx, mFilterList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                ((FiltersAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                // Puts the slider at its midpoint for the new pick.
                skbBottomSlide.setProgress(50);

                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ctx, mFilterList.get(position).getFilterType());
                switchFilterTo(filter);

                gpuImage.requestRender();
                imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });

    }

    /**
     * Installs a filter only when none is set or the new one has a different class; picking an
     * entry whose filter has the same class keeps the existing filter and adjuster, so earlier
     * slider changes stay. On a change the source image is reset to the current stack bitmap, and
     * the slider is hidden, keeping its space, when the filter cannot be adjusted. A null filter
     * is ignored once mFilter is set.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            gpuImage.setImage(mImageStack.get(mCurrentImageStackPosition));
            gpuImage.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            skbBottomSlide.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Effects put the current picture in imgFrameWorkspace under an image layer. The list uses
     * mPhotoEffectList and the PhotoEffects cache instead of mPathList, and the slider sets the
     * layer's alpha.
     */
    private void setEffectsLayout() {

        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        imgWorkspace.setVisibility(View.GONE);
        imgFrameWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
        imgFrameWorkspace.setVisibility(View.VISIBLE);
        imgFrameWorkspaceLayer.setVisibility(View.VISIBLE);
        skbBottomSlide.setVisibility(View.VISIBLE);
        getCachedData();
        rcvBottomSlide.setAdapter(new PhotoEffectsAdapter(ctx, mPhotoEffectList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                showProgress();

                // The frame view's saved state is captured before the layer changes and restored
                // right after the load starts, so the view keeps the state it had before the
                // click.
                Parcelable state = imgFrameWorkspace.onSaveInstanceState();

                Glide.with(ctx)
                        .load(mPhotoEffectList.get(position).replace("photoeffectt", "photoeffecto"))
                        .thumbnail(0.2f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the layer falls back to the trans_back drawable, the
                                // same one setVisibleWorkspace puts there when a panel closes.
                                imgFrameWorkspaceLayer.setImageResource(R.drawable.trans_back);
                                hideProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }
                        })
                        .into(imgFrameWorkspaceLayer);

                ((PhotoEffectsAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                imgFrameWorkspace.onRestoreInstanceState(state);
                skbBottomSlide.setProgress(100);

            }
        });

        // When online, rebuilds mPhotoEffectList from assets and appends the server's entries.
        getNetworkData();
        Const.T(ctx, "You can Adjust Picture with Zoom In/Out");
    }


    /**
     * Frames follow the Effects layout but draw from mPathList with the frames cache key and asset
     * folder.
     */
    private void setFramesLayout() {

        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        imgWorkspace.setVisibility(View.GONE);
        imgFrameWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
        imgFrameWorkspace.setVisibility(View.VISIBLE);
        imgFrameWorkspaceLayer.setVisibility(View.VISIBLE);
        skbBottomSlide.setVisibility(View.VISIBLE);
        getCacheData("frames");
        rcvBottomSlide.setAdapter(new FramesAdapter(ctx, mPathList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                Parcelable state = imgFrameWorkspace.onSaveInstanceState();

                showProgress();

                Glide.with(ctx)
                        .load(mPathList.get(position))
                        .thumbnail(0.2f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imgFrameWorkspaceLayer.setImageResource(R.drawable.trans_back);
                                hideProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }
                        })
                        .into(imgFrameWorkspaceLayer);

                ((FramesAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                imgFrameWorkspaceLayer.setAlpha(1.0f);
                skbBottomSlide.setProgress(100);

                imgFrameWorkspace.onRestoreInstanceState(state);

            }
        });

        getNetworkData("frames");
        Const.T(ctx, "You can Adjust Picture with Zoom In/Out");
    }

    // Crop

    private void setCropLayout() {

        // Hides imgWorkspace and every other layer and clears stickers and drawings, so only the
        // crop view is visible.
        setVisibleWorkspace(false);

        // mCropped is set as soon as Crop opens, so the next save takes getCroppedImage() even if
        // no option was picked. The save, or closing the panel, clears the flag.
        cropImageView.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
        cropImageView.setVisibility(View.VISIBLE);
        mCropped = true;

        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        rcvBottomSlide.setAdapter(new CropAdapter(ctx, mCropMenuList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                // Shape entries clear any fixed ratio, and ratio entries lock one. Left and Right
                // add -90 or +90 to the view's current rotation, so turns accumulate; Horizontal
                // and Vertical mirror the image.
                switch (mCropMenuList.get(position)) {

                    case "Square":
                        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                        cropImageView.clearAspectRatio();
                        cropImageView.setFixedAspectRatio(false);
                        break;

                    case "Oval":
                        cropImageView.setCropShape(CropImageView.CropShape.OVAL);
                        cropImageView.clearAspectRatio();
                        cropImageView.setFixedAspectRatio(false);
                        break;

                    case "Custom":
                        cropImageView.clearAspectRatio();
                        cropImageView.setFixedAspectRatio(false);
                        break;

                    case "1:1":
                        cropImageView.setAspectRatio(1, 1);
                        cropImageView.setFixedAspectRatio(true);
                        break;

                    case "2:3":
                        cropImageView.setAspectRatio(2, 3);
                        cropImageView.setFixedAspectRatio(true);
                        break;

                    case "4:5":
                        cropImageView.setAspectRatio(4, 5);
                        cropImageView.setFixedAspectRatio(true);
                        break;

                    case "16:9":
                        cropImageView.setAspectRatio(16, 9);
                        cropImageView.setFixedAspectRatio(true);
                        break;

                    case "Left":
                        cropImageView.setRotatedDegrees(cropImageView.getRotatedDegrees() - 90);
                        break;

                    case "Right":
                        cropImageView.setRotatedDegrees(cropImageView.getRotatedDegrees() + 90);
                        break;

                    case "Horizontal":
                        cropImageView.flipImageHorizontally();
                        break;

                    case "Vertical":
                        cropImageView.flipImageVertically();
                        break;
                }

            }
        });

    }

    // Rotate

    private void setRotateLayout() {

        // Rotate changes imgWorkspace directly. Each click starts from the bitmap currently shown
        // rather than the stack entry, so clicks accumulate: Right twice gives 180 degrees before
        // saving. Turns use Const.rotateBitmap, and flips render through a new GPUImage with the
        // horizontal or vertical flip flag set.
        ItemClickSupport.removeFrom(rcvBottomSlide);

        rcvBottomSlide.setVisibility(View.VISIBLE);
        rcvBottomSlide.setAdapter(new CropAdapter(ctx, mRotateList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                Bitmap bitmap = ((BitmapDrawable) imgWorkspace.getDrawable()).getBitmap();
                gpuImage = new GPUImage(ctx);
                gpuImage.setImage(bitmap);

                switch (mRotateList.get(position)) {
                    case "Left":
                        imgWorkspace.setImageBitmap(Const.rotateBitmap(bitmap, -90.0f));
                        break;

                    case "Right":
                        imgWorkspace.setImageBitmap(Const.rotateBitmap(bitmap, 90.0f));
                        break;

                    case "Horizontal":
                        gpuImage.setRotation(Rotation.NORMAL, true, false);
                        gpuImage.requestRender();
                        imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                        break;

                    case "Vertical":
                        gpuImage.setRotation(Rotation.NORMAL, false, true);
                        gpuImage.requestRender();
                        imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                        break;
                }


            }
        });

    }

    // Adjust

    private void setAdjustLayout() {

        // Shows the three Adjust sliders, loads the current stack bitmap into a new GPUImage and
        // resets each slider to its midpoint of 50.
        setVisibleAdjustContents();

        gpuImage = new GPUImage(ctx);
        gpuImage.setImage(mImageStack.get(mCurrentImageStackPosition));

        skbSaturation.setProgress(50);
        skbHighlights.setProgress(50);
        skbContrast.setProgress(50);
    }


    // Blend

    private void setBlendLayout() {

        // Builds the Blend list once a picture has been picked and stored in Const.mBlendBitmap.
        // The entry at index 6 is applied straight away, so the list needs at least seven entries;
        // later picks go through switchFilterTo as in Presets.
        ItemClickSupport.removeFrom(rcvBottomSlide);

        rcvBottomSlide.setVisibility(View.VISIBLE);

        gpuImage = new GPUImage(ctx);
        gpuImage.setImage(mImageStack.get(mCurrentImageStackPosition));

        final List<Filter> mBlendFilterList = FilterList.getBlendFilterList();

        rcvBottomSlide.setAdapter(new AdjustFilterAdapter(ctx, mBlendFilterList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                ((AdjustFilterAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                skbBottomSlide.setProgress(50);

                GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ctx, mBlendFilterList.get(position).getFilterType());
                switchFilterTo(filter);

                gpuImage.requestRender();
                imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
            }
        });

        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ctx, mBlendFilterList.get(6).getFilterType());
        switchFilterTo(filter);

        gpuImage.requestRender();
        imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());

    }

    /**
     * Opens a chooser for any image type; the answer comes back to onActivityResult under
     * PICK_BLEND_IMAGE_REQUEST.
     */
    private void selectGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_BLEND_IMAGE_REQUEST);
    }

    /**
     * Loads the picked picture centre-cropped to the intrinsic size of the shown workspace
     * drawable, so both images share dimensions: with a 1200×900 workspace, a 4000×3000 pick
     * arrives as 1200×900. A cancelled pick or empty data does nothing, leaving the Blend panel
     * without a list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_BLEND_IMAGE_REQUEST && resultCode == RESULT_OK) {

            if (data == null || data.getData() == null) {

            } else {
                Glide.with(ctx)
                        .load(data.getData())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .override(imgWorkspace.getDrawable().getIntrinsicWidth(),
                                        imgWorkspace.getDrawable().getIntrinsicHeight()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Const.t(ctx, "Image Failed to Load");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // submit has no view target, so the bitmap is taken from the
                                // listener; the cast requires a BitmapDrawable result.
                                Const.mBlendBitmap = ((BitmapDrawable) resource).getBitmap();

                                if (Const.mBlendBitmap != null) {
                                    setBlendLayout();
                                }
                                return false;
                            }
                        })
                        .submit();

            }

        }
    }

    // Vignette
    private void setVignetteLayout() {

        // Shows the vignette label, resets the slider to 50 and renders the vignette filter into
        // imgWorkspace through switchFilterTo.
        txtVignette.setVisibility(View.VISIBLE);

        gpuImage = new GPUImage(ctx);
        gpuImage.setImage(mImageStack.get(mCurrentImageStackPosition));

        skbBottomSlide.setProgress(50);

        GPUImageFilter filter = GPUImageFilterTools.createFilterForType(ctx, FilterType.VIGNETTE);
        switchFilterTo(filter);

        gpuImage.requestRender();
        imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());

    }

    // Overlays

    private void setOverLaysLayout() {

        // Overlays follow the Frames layout and also show the color bar, whose picks are
        // multiplied into the overlay drawable.
        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        imgWorkspace.setVisibility(View.GONE);
        imgFrameWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
        imgFrameWorkspace.setVisibility(View.VISIBLE);
        imgFrameWorkspaceLayer.setVisibility(View.VISIBLE);
        skbBottomSlide.setVisibility(View.VISIBLE);
        colorSeekBar.setVisibility(View.VISIBLE);
        getCacheData("overlays");
        rcvBottomSlide.setAdapter(new OverlayAdapter(ctx, mPathList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                Parcelable state = imgFrameWorkspace.onSaveInstanceState();

                showProgress();

                Glide.with(ctx)
                        .load(mPathList.get(position))
                        .thumbnail(0.2f)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                imgFrameWorkspaceLayer.setImageResource(R.drawable.trans_back);
                                hideProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }
                        })
                        .into(imgFrameWorkspaceLayer);

                ((OverlayAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);
                imgFrameWorkspaceLayer.setAlpha(1.0f);
                skbBottomSlide.setProgress(100);

                imgFrameWorkspace.onRestoreInstanceState(state);

            }
        });

        getNetworkData("overlays");
        Const.T(ctx, "You can Adjust Picture with Zoom In/Out");
    }


    // Stickers

    private void setStickerLayout() {

        // Shows the sticker view and the add button, then opens the side panel; the add button
        // reopens it for further stickers.
        stickerView.setVisibility(View.VISIBLE);
        txtAddSticker.setVisibility(View.VISIBLE);

        // Load Stickers
        showSwipeSlideBar();

    }

    // Draw

    private void setDrawLayout() {

        // Draw shows the free-hand view over the picture with an eraser and four brush sizes; the
        // stroke color comes from the shared color bar.
        ItemClickSupport.removeFrom(rcvBottomSlide);
        rcvBottomSlide.setVisibility(View.VISIBLE);
        drawingView.setVisibility(View.VISIBLE);
        colorSeekBar.setVisibility(View.VISIBLE);

        final List<Draw> mDrawList = new ArrayList<>();
        mDrawList.add(new Draw("Eraser", R.drawable.ic_eraser));
        mDrawList.add(new Draw("5px", R.drawable.ic_pencil));
        mDrawList.add(new Draw("7px", R.drawable.ic_pencil));
        mDrawList.add(new Draw("10px", R.drawable.ic_pencil));
        mDrawList.add(new Draw("13px", R.drawable.ic_pencil));
        rcvBottomSlide.setAdapter(new DrawAdapter(ctx, mDrawList));

        ItemClickSupport.addTo(rcvBottomSlide).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                ((DrawAdapter) rcvBottomSlide.getAdapter()).setItemSelected(position);

                // Every pick first turns the eraser off, so choosing a size always returns to
                // painting.
                drawingView.setErase(false);

                switch (mDrawList.get(position).getName()) {

                    case "Eraser":
                        drawingView.setErase(true);
                        break;

                    case "5px":
                        drawingView.setBrushSize(5.0f);
                        break;

                    case "7px":
                        drawingView.setBrushSize(7.0f);
                        break;

                    case "10px":
                        drawingView.setBrushSize(10.0f);
                        break;

                    case "13px":
                        drawingView.setBrushSize(13.0f);
                        break;

                }

            }
        });

    }

    // Add stickers and Text
    private void performAddStickerClick() {
        showSwipeSlideBar();
    }

    /**
     * Opens the side panel for Stickers or Text, as named by mSelectedMainMenu; any other name
     * only slides it in. Stickers show the category list and load category 0 at once; Text lists
     * the font files under assets/fonts and preselects the first as textTypeFace.
     */
    private void showSwipeSlideBar() {

        isSwipeSlideBar = true;

        txtSwipeSlideTitle.setText(mSelectedMainMenu);

        switch (mSelectedMainMenu) {

            case "Stickers":

                skbBottomSlide.setVisibility(View.VISIBLE);
                txtSwipeSlideBottom.setVisibility(View.VISIBLE);

                lnrStickerMenu.setVisibility(View.VISIBLE);
                final List<String> mCategoryList = Const.getStickerCategoryList();
                rcvStickerCategory.setAdapter(new StickerCategoryAdapter(ctx, mCategoryList));

                ItemClickSupport.addTo(rcvStickerCategory).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                        ((StickerCategoryAdapter) rcvStickerCategory.getAdapter()).setSelected(position);
                        setStickerItemAdapter(mCategoryList.get(position));

                    }
                });

                ((StickerCategoryAdapter) rcvStickerCategory.getAdapter()).setSelected(0);
                setStickerItemAdapter(mCategoryList.get(0));

                break;

            case "Text":
                txtSwipeSlideBottom.setVisibility(View.GONE);
                lnrTextMenu.setVisibility(View.VISIBLE);

                try {
                    ItemClickSupport.removeFrom(rcvTextFont);
                    // Font entries are asset file names; each is opened as "fonts/" plus the name.
                    final List<String> mFontList = new ArrayList<>(Arrays.asList(getAssets().list("fonts")));
                    rcvTextFont.setAdapter(new TextFontAdapter(ctx, mFontList));

                    ItemClickSupport.addTo(rcvTextFont).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                            ((TextFontAdapter) rcvTextFont.getAdapter()).setSelectedItem(position);
                            textTypeFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + mFontList.get(position));
                            edtText.setTypeface(textTypeFace);
                        }
                    });

                    // The first font is used for new stickers until another is picked, although
                    // edtText keeps its own typeface until then.
                    textTypeFace = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + mFontList.get(0));

                    mDrawable = null;

                } catch (Exception e) {
                    // Any failure here, such as an empty fonts folder making get(0) throw, is
                    // shown in a toast and the panel still slides in.
                    Const.t(ctx, "outer" + e.getMessage());
                    e.printStackTrace();
                }
                break;

        }

        Const.slideLeftAnimation(rlvSwipeSideBar);
    }

    /**
     * Shows one category's stickers in a four-column grid. The lower-cased category name is both
     * the cache key and the asset folder. A click loads the drawable without a view target, adds
     * it as a sticker, sets the slider to full opacity and closes the side panel.
     */
    private void setStickerItemAdapter(String category) {

        txtSwipeSlideTitle.setText(category);

        getCacheData(category.toLowerCase());

        rcvStickers.setLayoutManager(new GridLayoutManager(this, 4));
        rcvStickers.setHasFixedSize(true);
        rcvStickers.setAdapter(new StickerAdapter(ctx, mPathList));

        ItemClickSupport.addTo(rcvStickers).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {

                showProgress();

                Glide.with(ctx)
                        .load(mPathList.get(position))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                hideProgress();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                stickerView.addSticker(new DrawableSticker(resource));

                                skbBottomSlide.setProgress(100);

                                hideSwipeSlideBar();
                                hideProgress();
                                return false;
                            }
                        }).submit();

            }
        });

        getNetworkData(category.toLowerCase());

    }

    /**
     * Slides the side panel out and resets both menus, clearing the typed text and its background
     * so the next text starts empty.
     */
    private void hideSwipeSlideBar() {

        Const.slideRightAnimation(rlvSwipeSideBar);
        isSwipeSlideBar = false;
        lnrStickerMenu.setVisibility(View.GONE);
        lnrTextMenu.setVisibility(View.GONE);
        edtText.setText("");
        edtText.setBackgroundDrawable(null);

    }


    // Workspace and bottom slide contents
    private void setWorkspaceImageUri() {

        // Loads the picture scaled down to fit within 2048×2048 without changing its shape, so a
        // 4000×3000 picture arrives at 2048×1536. The bitmap becomes stack entry 0, and returning
        // false lets Glide also show it in imgWorkspace. The Splash panel then opens straight
        // away.
        if (uriImage != null) {

            // First Add Bitmap
            Glide.with(ctx)
                    .load(uriImage)
                    .apply(new RequestOptions()
                            .centerInside()
                            .override(2048, 2048))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Const.t(ctx, "Image Load Failed");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            mImageStack.add(bitmap);
                            imgWorkspace.setVisibility(View.VISIBLE);

                            // Set For Splash Layout
                            setSplashColorLayout();

                            return false;
                        }
                    })
                    .into(imgWorkspace);


        } else {
            Const.t(ctx, "uri null");
        }

    }

    /**
     * Steps forward only when a later entry exists.
     */
    private void onClickActionBarRedo() {
        if (mCurrentImageStackPosition < mImageStack.size() - 1) {
            mCurrentImageStackPosition++;
            imgWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
            autoSetRedoUndo();
        }
    }

    /**
     * Dims a button to half alpha when it cannot act: with three entries at position 2, redo shows
     * at 0.5 and undo at 1.0.
     */
    private void autoSetRedoUndo() {
        if (mCurrentImageStackPosition < mImageStack.size() - 1) {
            lnrRedo.setAlpha(1.0f);
        } else {
            lnrRedo.setAlpha(0.5f);
        }

        if (mCurrentImageStackPosition == 0) {
            lnrUndo.setAlpha(0.5f);
        } else {
            lnrUndo.setAlpha(1.0f);
        }
    }

    /**
     * Steps back while above entry 0; the upper bound keeps the index inside the list.
     */
    private void onClickActionBarUndo() {
        if (mCurrentImageStackPosition > 0 && mCurrentImageStackPosition < mImageStack.size()) {
            mCurrentImageStackPosition--;
            imgWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
            autoSetRedoUndo();
        }
    }

    private void onClickActionBarSave() {

        Bitmap bitmap = mImageStack.get(mCurrentImageStackPosition);

        File pictureFile = getOutputMediaFile();
        if (pictureFile == null || bitmap == null) {
            Const.t(ctx, "picture null or bitmap null");
        } else {
            try {
                // JPEG at quality 100. JPEG keeps no alpha channel. The stream is closed on
                // failure too.
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }

                if (forResult) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("uriImage", "file://" + pictureFile.getAbsolutePath());
                    setResult(Activity.RESULT_OK, returnIntent);
                } else {
                    startActivity(new Intent(this, PhotoViewActivity.class)
                            .putExtra("uriImage", "file://" + pictureFile.getAbsolutePath()));
                }


                finish();

            } catch (Exception e) {
                e.printStackTrace();
                Const.t(ctx, e.getMessage());
            }
        }

    }

    /**
     * Builds a timestamped .jpeg path in the app's folder on external storage, creating the
     * folders on first use; it returns null only when they cannot be made. The yyyyMMdd_HHmmss
     * pattern has one-second resolution, so two saves within the same second get the same name.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/Files/.photos/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpeg");
    }

    /**
     * With show true, puts the current stack entry into imgWorkspace and shows it. With false,
     * hides and empties every tool layer: the filter layer, stickers, both frame views, the crop
     * image and the drawing views.
     */
    private void setVisibleWorkspace(boolean show) {

        if (show) {
            imgWorkspace.setImageBitmap(mImageStack.get(mCurrentImageStackPosition));
            imgWorkspace.setVisibility(View.VISIBLE);
        } else {
            imgWorkspace.setVisibility(View.GONE);
            imgWorkspaceLayer.setVisibility(View.GONE);
            imgWorkspaceLayer.setImageResource(0);
            stickerView.removeAllStickers();
            stickerView.setVisibility(View.GONE);
            imgFrameWorkspace.setVisibility(View.GONE);
            imgFrameWorkspaceLayer.setVisibility(View.GONE);
            imgFrameWorkspaceLayer.setImageResource(R.drawable.trans_back);
            cropImageView.setVisibility(View.GONE);
            cropImageView.clearImage();

            // The free-hand view is reset only when it was in use: a blank canvas, painting mode
            // and brush size 5, which matches the 5px list entry.
            if (drawingView.getVisibility() == View.VISIBLE) {
                drawingView.setVisibility(View.GONE);
                drawingView.startNew();

                drawingView.setErase(false);
                drawingView.setBrushSize(5.0f);
            }

            // The splash view is only hidden; setSplashColorLayout gives it new content through
            // startNew the next time it opens.
            if (splashDrawingView.getVisibility() == View.VISIBLE) {
                splashDrawingView.setVisibility(View.GONE);
            }

        }
    }


    // Bottom menu Common Contents
    private void clearBottomSlideContents() {
        // Hides every child of the panel's content area, whichever tool used it, hides the slider
        // while keeping its space, and restores its range to 0..100.
        for (int i = 0; i < rlvBottomSlideContent.getChildCount(); i++) {
            rlvBottomSlideContent.getChildAt(i).setVisibility(View.GONE);
        }
        skbBottomSlide.setVisibility(View.INVISIBLE);
        skbBottomSlide.setMin(0);
        skbBottomSlide.setMax(100);
    }

    // Adjust Contents
    private void setVisibleAdjustContents() {

        // Shows the Adjust block and each of its children.
        lnrAdjust.setVisibility(View.VISIBLE);

        for (int child = 0; child < lnrAdjust.getChildCount(); child++) {
            lnrAdjust.getChildAt(child).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the typed text as a sticker with the chosen font, the color bar's current color and the
     * optional background, then closes the side panel; blank or whitespace-only text only shows a
     * toast. The sticker sits in stickerView and reaches mImageStack only when the tool panel is
     * saved.
     */
    private void onClickSwipeSlideSave() {

        if (TextUtils.isEmpty(edtText.getText().toString().trim())) {
            Const.t(ctx, "Please Enter Some Text");
        } else {

            TextSticker textSticker = new TextSticker(PhotoEditActivity.this);
            textSticker.setTypeface(textTypeFace);

            if (mDrawable != null) {
                textSticker.setDrawable(mDrawable);
            }

            textSticker.setTextColor(skbTextColor.getColor(true));
            textSticker.setText(edtText.getText().toString().trim());

            textSticker.resizeText();

            stickerView.addSticker(textSticker);

            skbBottomSlide.setProgress(100);

            hideSwipeSlideBar();

        }

    }

    /**
     * Routes every slider by the active tool. Adjust reacts only to user moves; each of its
     * sliders installs a fresh filter on gpuImage, which still holds the unadjusted stack bitmap,
     * so the preview shows only the slider moved last. Presets, Blend and Vignette adjust the
     * installed filter and render again. Layer tools map 0..100 to alpha 0.0..1.0, so 40 gives
     * 0.4.
     */
    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

        switch (mSelectedMainMenu) {

            case "Adjust":
                if (fromUser) {
                    switch (seekBar.getId()) {

                        case R.id.skbSaturation:
                            final GPUImageFilter saturationFilter = GPUImageFilterTools.createFilterForType(ctx, FilterType.SATURATION);
                            gpuImage.setFilter(saturationFilter);
                            GPUImageFilterTools.FilterAdjuster saturationAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
                            saturationAdjuster.adjust(value);
                            if (gpuImage != null) {
                                gpuImage.requestRender();
                                imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                            }
                            break;

                        case R.id.skbHighlights:
                            final GPUImageFilter highlightShadowFilter = GPUImageFilterTools.createFilterForType(ctx, FilterType.HIGHLIGHT_SHADOW);
                            gpuImage.setFilter(highlightShadowFilter);
                            GPUImageFilterTools.FilterAdjuster highlightShadowAdjuster = new GPUImageFilterTools.FilterAdjuster(highlightShadowFilter);
                            highlightShadowAdjuster.adjust(value);
                            if (gpuImage != null) {
                                gpuImage.requestRender();
                                imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                            }
                            break;

                        case R.id.skbContrast:
                            final GPUImageFilter contrastFilter = GPUImageFilterTools.createFilterForType(ctx, FilterType.CONTRAST);
                            gpuImage.setFilter(contrastFilter);
                            GPUImageFilterTools.FilterAdjuster contrastAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
                            contrastAdjuster.adjust(value);
                            if (gpuImage != null) {
                                gpuImage.requestRender();
                                imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                            }
                            break;

                    }
                }
                break;

            case "Presets":
            case "Blend":
            case "Vignette":

                if (mFilterAdjuster != null) {
                    mFilterAdjuster.adjust(value);
                }

                if (gpuImage != null) {
                    gpuImage.requestRender();
                    imgWorkspace.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                }
                break;

            case "Filters":
                imgWorkspaceLayer.setAlpha(value / 100.0f);
                break;

            case "Effects":
            case "Frames":
            case "Overlays":

                imgFrameWorkspaceLayer.setAlpha(value / 100.0f);
                break;

            case "Stickers":
            case "Text":
                if (!stickerView.isNoneSticker() && stickerView.getCurrentSticker() != null) {
                    // mutate keeps the alpha change on this sticker's drawable instead of any
                    // drawable sharing its state; 60 on the slider gives 60*255/100 = 153.
                    stickerView.getCurrentSticker().getDrawable().mutate().setAlpha((value * 255) / 100);
                    stickerView.invalidate();
                }
                break;

            case "Splash":

                if (fromUser) {
                    // Maps the slider onto a pointer size between 5 and 70: 50 gives 65*50/100 + 5
                    // = 37 after integer division.
                    splashDrawingView.setPointerSize(range(value, 5, 70));
                }

                break;

        }

    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }

    // Maps a percentage onto the interval [start, end]
    protected int range(int percentage, int start, int end) {
        // Integer math truncates: range(33, 5, 70) is 65*33/100 + 5 = 21 + 5 = 26. Percentages
        // outside 0..100 give results outside the interval.
        return (end - start) * percentage / 100 + start;
    }


    // Read Cache Data
    public void getCacheData(String cacheName) {

        // Clearing also empties the old list object for any adapter still holding it. The cast is
        // unchecked; a missing or unreadable cache, or any other exception, falls back to the
        // asset folder of the same name.
        mPathList.clear();

        // First Get From Cache
        try {
            mPathList = (List<String>) InternalStorage.readObject(ctx, cacheName);
        } catch (Exception e) {
            // Get Assets Data
            e.printStackTrace();
            getAssetsData(cacheName);
        }

    }

    public void getAssetsData(String assetsName) {
        mPathList.clear();
        try {
            String[] mSrc = getAssets().list(assetsName);
            for (int i = 0; i < mSrc.length; i++) {
                mSrc[i] = "file:///android_asset/" + assetsName + "/" + mSrc[i];
            }

            mPathList = new ArrayList<>(Arrays.asList(mSrc));

            switch (assetsName) {
                case "effects":
                    rcvBottomSlide.setAdapter(new EffectsAdapter(ctx, mPathList));
                    break;

                case "frames":
                    rcvBottomSlide.setAdapter(new FramesAdapter(ctx, mPathList));
                    break;

                case "overlays":
                    rcvBottomSlide.setAdapter(new OverlayAdapter(ctx, mPathList));
                    break;

                default:
                    rcvStickers.setAdapter(new StickerAdapter(ctx, mPathList));
                    break;

            }
        } catch (Exception e) {
            Const.t(ctx, e.getMessage());
        }
    }

    /**
     * Runs only when Const.isNetworkAvailable agrees. It first rebuilds the list from assets,
     * dropping the cached entries, then POSTs the category, appends each url from the reply's link
     * array, writes the combined list to the cache under the category name and refreshes the
     * matching adapter. An empty array changes nothing after the asset reload.
     */
    public void getNetworkData(final String category) {

        if (Const.isNetworkAvailable(ctx, true)) {

            // Show From Assets
            getAssetsData(category);

            String tag_json_obj = "get_photo_effect_data";
            Map<String, String> params = new HashMap<>();
            params.put("category", category);

            CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                    Const.URL_IMAGES, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d(AppController.TAG, response.toString());
                    try {
                        JSONArray mArray = response.getJSONArray("link");
                        if (mArray.length() > 0) {
                            for (int i = 0; i < mArray.length(); i++) {

                                JSONObject object = mArray.getJSONObject(i);
                                mPathList.add(object.getString("url"));

                            }

                            // Save to cache
                            InternalStorage.writeObject(ctx, category, mPathList);

                            if (category.equals("effects") || category.equals("frames") || category.equals("overlays"))
                                rcvBottomSlide.getAdapter().notifyDataSetChanged();
                            else
                                rcvStickers.getAdapter().notifyDataSetChanged();

                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(AppController.TAG, "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().cancelPendingRequests(tag_json_obj);
            // The cancel just before drops any pending request under this tag, which the Effects
            // loader below shares, so starting either load cancels the other's pending request.
            AppController.getInstance().addToRequestQueue(jsonObjReq,
                    tag_json_obj);
        }

    }

    /**
     * Progress overlay shown before each Glide load of a picked item; its callbacks and the back
     * press hide it.
     */
    private void showProgress() {
        rlvProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        rlvProgress.setVisibility(View.GONE);
    }


    // Photo Effects and Cache
    public void getCachedData() {

        // Same as getCacheData, but for the Effects list, using mPhotoEffectList and the
        // PhotoEffects cache key.
        try {
            mPhotoEffectList.clear();
            mPhotoEffectList = (List<String>) InternalStorage.readObject(ctx, "PhotoEffects");
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the bundled assets when no cache can be read, as getCacheData() does.
            getAssetsData();
        }

    }

    /**
     * Builds the Effects list from the photoeffectt asset folder and sets a new adapter on
     * rcvBottomSlide; failures only show a toast.
     */
    public void getAssetsData() {

        mPhotoEffectList.clear();
        try {
            String[] mSrc = getAssets().list("photoeffectt");
            for (int i = 0; i < mSrc.length; i++) {
                mSrc[i] = "file:///android_asset/photoeffectt/" + mSrc[i];
            }

            mPhotoEffectList = new ArrayList<>(Arrays.asList(mSrc));
            rcvBottomSlide.setAdapter(new PhotoEffectsAdapter(ctx, mPhotoEffectList));
        } catch (Exception e) {
            Const.t(ctx, e.getMessage());
        }

    }


    /**
     * Like getNetworkData(String) for the Effects list: it rebuilds from assets, posts the
     * category photoeffectt and stores the extended list under PhotoEffects.
     */
    private void getNetworkData() {

        if (Const.isNetworkAvailable(ctx, true)) {

            // Show From Assets
            getAssetsData();

            String tag_json_obj = "get_photo_effect_data";
            Map<String, String> params = new HashMap<>();
            params.put("category", "photoeffectt");

            CustomRequest jsonObjReq = new CustomRequest(Request.Method.POST,
                    Const.URL_IMAGES, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.d(AppController.TAG, response.toString());
                    try {
                        JSONArray mArray = response.getJSONArray("link");
                        if (mArray.length() > 0) {
                            for (int i = 0; i < mArray.length(); i++) {

                                JSONObject object = mArray.getJSONObject(i);
                                mPhotoEffectList.add(object.getString("url"));

                            }

                            // Save to cache
                            InternalStorage.writeObject(ctx, "PhotoEffects", mPhotoEffectList);

                            rcvBottomSlide.getAdapter().notifyDataSetChanged();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(AppController.TAG, "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().cancelPendingRequests(tag_json_obj);
            AppController.getInstance().addToRequestQueue(jsonObjReq,
                    tag_json_obj);
        }

    }

    /**
     * Loads the banner and, after each failed load, immediately requests again with the same
     * AdRequest.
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

    /**
     * The ad view is paused before the activity pauses, resumed after it resumes, and destroyed
     * before the activity is destroyed.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
