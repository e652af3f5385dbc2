/*
 * Lists crop options, each shown as a label plus an icon that Glide loads from the app's assets.
 * The same string serves as both the label and the base of the asset file name.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.R;

import java.util.List;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.MyViewHolder> {

    private List<String> mCropMenuList;
    private Context ctx;

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCropMenu;
        TextView txtCropMenu;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgCropMenu = itemView.findViewById(R.id.imgCropMenu);
            txtCropMenu = itemView.findViewById(R.id.txtCropMenu);
        }
    }

    public CropAdapter(Context ctx, List<String> mCropMenuList) {
        this.ctx = ctx;
        this.mCropMenuList = mCropMenuList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_crop_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Glide.with(ctx)
                .load("file:///android_asset/crop/" + mCropMenuList.get(position).replace(":", "_")+".png")
                .thumbnail(0.2f)
                .into(holder.imgCropMenu);

        holder.txtCropMenu.setText(mCropMenuList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCropMenuList.size();
    }
}
