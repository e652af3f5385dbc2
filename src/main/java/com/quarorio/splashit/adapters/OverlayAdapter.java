/*
 * Lists overlay images from path strings in the same item layout that frames use, loading each
 * with Glide and highlighting one selected overlay. The image view gets the primary color as its
 * background, so any transparent parts of an overlay show that color. setItemSelected stores the
 * position and rebinds all items, so the selected card turns to the accent color and the others
 * turn white.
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

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.MyViewHolder> {

    private List<String> mOverLayList;
    private Context ctx;
    /**
     * -1 means no overlay is highlighted yet.
     */
    private int mPositionSelected = -1;

    public OverlayAdapter(Context ctx, List<String> mOverLayList) {
        this.ctx = ctx;
        this.mOverLayList = mOverLayList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgFrameItem;

        MyViewHolder(View itemView) {
            super(itemView);

            imgFrameItem = itemView.findViewById(R.id.imgFrameItem);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the frame item layout, so the view is found by the frame image id.
        View view = LayoutInflater.from(ctx)
                .inflate(R.layout.list_frame_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(ctx)
                .load(mOverLayList.get(position))
                .apply(Const.getPlaceholderOptions())
                .thumbnail(0.2f)
                .into(holder.imgFrameItem);

        // Set on each bind, behind the loaded image, so transparent overlay areas appear in the
        // primary color.
        holder.imgFrameItem.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimary));

        if (position == mPositionSelected) {

            CardView card = (CardView) holder.imgFrameItem.getParent();
            card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

        } else {

            CardView card = (CardView) holder.imgFrameItem.getParent();
            card.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mOverLayList.size();
    }

    public void setItemSelected(int position){
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
