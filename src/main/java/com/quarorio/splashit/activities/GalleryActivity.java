/*
 * Shows the image files of the app's saved-photos folder on external storage as a two-column grid,
 * or an empty-state image instead when storage permission is missing or the folder is empty or
 * unavailable. The listing is built in setDataAdapter, which runs on create when permission is
 * held, on every resume and on swipe-to-refresh. Each run replaces the adapter with a fresh list
 * of file names. The swipe spinner is switched off at the end of every listing pass.
 */
package com.quarorio.splashit.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.quarorio.splashit.R;
import com.quarorio.splashit.adapters.SavedAdapter;
import com.quarorio.splashit.utils.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = GalleryActivity.class.getSimpleName();
    Context ctx;
    RecyclerView rcvSaved;
    ImageView imgEmptySaved;
    SavedAdapter adapter;
    /**
     * Bare file names as returned by File.list(), not full paths; rebuilt on each listing pass.
     */
    List<String> savedList;
    GridLayoutManager grdLayout;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ctx = getApplicationContext();
        imgEmptySaved = findViewById(R.id.img_empty_saved);

        // Two columns per row.
        grdLayout = new GridLayoutManager(ctx, 2);
        rcvSaved = findViewById(R.id.rcv_saved);
        rcvSaved.setHasFixedSize(true);
        rcvSaved.setLayoutManager(grdLayout);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_saved);

        // Without storage permission the grid is hidden and the empty image shown; the refresh
        // listener is still attached below, so a later pull can list the folder once permission is
        // granted.
        if (Permissions.checkStoragePermission(this)) {
            setDataAdapter();
        } else {
            rcvSaved.setVisibility(View.GONE);
            imgEmptySaved.setVisibility(View.VISIBLE);
        }


        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    /**
     * Chooses between grid and empty image; a folder that could not be created counts as empty.
     * The names go into a new ArrayList, which, unlike the fixed-size list from Arrays.asList, can
     * grow or shrink. Whichever branch runs, the refresh spinner is stopped at the end.
     */
    private void setDataAdapter() {
        File f = getSavedMediaFolder();
        if (f != null && f.list().length > 0) {
            imgEmptySaved.setVisibility(View.GONE);
            rcvSaved.setVisibility(View.VISIBLE);
            savedList = new ArrayList<>(Arrays.asList(f.list()));
            adapter = new SavedAdapter(ctx, savedList);
            rcvSaved.setAdapter(adapter);
        } else {
            rcvSaved.setVisibility(View.GONE);
            imgEmptySaved.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds <external storage>/Android/data/<package name>/Files/.photos/ and creates it if
     * absent; returns null only when the folder is missing and mkdirs fails.
     */
    private File getSavedMediaFolder() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + ctx.getPackageName() + "/Files/.photos/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return mediaStorageDir;
    }

    @Override
    public void onRefresh() {
        // Both branches below switch the spinner off again; setDataAdapter does it at its end.
        swipeRefreshLayout.setRefreshing(true);
        if (Permissions.checkStoragePermission(this)) {
            setDataAdapter();
        } else {
            rcvSaved.setVisibility(View.GONE);
            imgEmptySaved.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // Re-lists on every resume, so photos saved or deleted on another screen show up on
        // return.
        setDataAdapter();
        super.onResume();
    }
}
