/*
 * Shows the images saved by the app as tappable thumbnails. Each entry is a file name resolved
 * under the folder from Const.getSavedMediaFolder. A tap puts the whole name list in the static
 * Const.mSavedImagePathList and starts LocalPhotoViewActivity with the tapped position as the
 * "position" extra.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.R;
import com.quarorio.splashit.activities.LocalPhotoViewActivity;
import com.quarorio.splashit.utils.Const;

import java.io.File;
import java.util.List;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.MyViewHolder> {

    private Context ctx;
    private List<String> mImagePath;

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgSaved;

        MyViewHolder(View itemView) {
            super(itemView);

            imgSaved = itemView.findViewById(R.id.img_saved);
        }
    }

    public SavedAdapter(Context context, List<String> imagePath){
        this.ctx = context;
        this.mImagePath = imagePath;
    }

    @Override
    public SavedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_saved_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedAdapter.MyViewHolder holder, final int position) {

        // Joins the saved folder path and the file name: a folder of /x/Saved and an entry a.jpg
        // give /x/Saved/a.jpg.
        File imageFile = new File(Const.getSavedMediaFolder(ctx).getPath() + File.separator + mImagePath.get(position));

        Glide.with(ctx)
                .load(imageFile)
                .into(holder.imgSaved);

        holder.imgSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static list is set before the activity starts so it is already in place;
                // position is the value captured when this holder was bound.
                Const.mSavedImagePathList = mImagePath;
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity, such
                // as an application context.
                ctx.startActivity(new Intent(ctx, LocalPhotoViewActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("position", position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImagePath.size();
    }
}
