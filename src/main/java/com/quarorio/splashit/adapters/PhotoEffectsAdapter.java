/*
 * Lists photo effect previews from path strings, loaded by Glide with the shared placeholder
 * options and a 0.2 thumbnail, and marks the chosen one. setItemSelected stores the position and
 * calls notifyDataSetChanged, so every visible item is rebound. The matching card takes the accent
 * color and every other card becomes transparent.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.R;
import com.quarorio.splashit.utils.Const;

import java.util.List;

public class PhotoEffectsAdapter extends RecyclerView.Adapter<PhotoEffectsAdapter.MyViewHolder> {

    private List<String> mPathList;
    /**
     * Package-visible, unlike the list; used for Glide and for reading the accent color.
     */
    Context ctx;

    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int mPositionSelected = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhotoEffects;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgPhotoEffects = itemView.findViewById(R.id.imgPhotoEffects);
        }
    }

    public PhotoEffectsAdapter(Context ctx, List<String> mPathList) {
        this.ctx = ctx;
        this.mPathList = mPathList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_photo_effect, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(ctx)
                .load(mPathList.get(position))
                .apply(Const.getPlaceholderOptions())
                .thumbnail(0.2f)
                .into(holder.imgPhotoEffects);

        // The image view's parent is cast to CardView; resetting it to transparent in the else
        // branch clears highlights left on recycled holders.
        if (position == mPositionSelected) {
            CardView card = (CardView) holder.imgPhotoEffects.getParent();
            card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

        } else {
            CardView card = (CardView) holder.imgPhotoEffects.getParent();
            card.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return mPathList.size();
    }

    public void setItemSelected(int position) {
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
