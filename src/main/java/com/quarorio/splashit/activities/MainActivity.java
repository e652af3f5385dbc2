/*
 * The start screen that sends the user onward. selectGalleryIntent opens a system picker, and
 * onActivityResult checks what comes back; when a picture was chosen, its content URI goes to
 * PhotoEditActivity as the "imageUri" string extra. The gallery and link buttons start their
 * screens directly. The button methods are public so that the binding set up in onCreate can reach
 * them.
 */
package com.quarorio.splashit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quarorio.splashit.R;
import com.quarorio.splashit.utils.Const;

/**
 * The start screen: Create picks a picture to edit, Gallery lists the saved ones, Photofy opens
 * the app link.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that ties the picker started in selectGalleryIntent to the check in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int PICK_IMAGE_REQUEST = 0x46;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loads MainActivity_ViewBinding, which wires the three buttons to the methods below.
        ButterKnife.bind(this);
    }

    public void selectGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists every installed app that can return content of any image type and lets
        // the user pick one.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    public void openGallery() {
        startActivity(new Intent(this, GalleryActivity.class));
    }

    public void openPhotofy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.URL_APP_LINK)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, a null intent or a result without a URI is
        // dropped silently, so no editor opens.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The URI travels as a string under "imageUri", the key the editor has to read it back
            // from.
            startActivity(new Intent(this, PhotoEditActivity.class)
                    .putExtra("imageUri", data.getData().toString()));
        }
    }
}
