/*
 * Shows one picture. When the screen is created, Glide loads the string in the "uriImage" extra
 * straight into the imgPhoto view.
 */
package com.quarorio.splashit.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.R;

/**
 * Shows the picture the editor has just saved, given as a file:// string in the "uriImage" extra.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView imgPhoto = findViewById(R.id.imgPhoto);
        // The key here is "uriImage", which differs from the "imageUri" key MainActivity sends to
        // the editor.
        Glide.with(this).load(getIntent().getStringExtra("uriImage")).into(imgPhoto);
    }
}
