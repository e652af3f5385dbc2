/*
 * Lists frame images from path strings, each loaded by Glide with the shared placeholder options
 * and a 0.2 thumbnail, and highlights one chosen frame. setItemSelected stores the position and
 * rebinds all items; the selected card gets the accent color and the others white.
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

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.MyViewHolder> {

    private List<String> mFrameList;
    private Context ctx;
    /**
     * -1 leaves all cards white before any selection.
     */
    private int mPositionSelected = -1;

    public FramesAdapter(Context ctx, List<String> mFrameList) {
        this.ctx = ctx;
        this.mFrameList = mFrameList;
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
        // Inflates with the adapter's context instead of the parent's, so the item takes that
        // context's theme.
        View view = LayoutInflater.from(ctx)
                .inflate(R.layout.list_frame_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(ctx)
                .load(mFrameList.get(position))
                .apply(Const.getPlaceholderOptions())
                .thumbnail(0.2f)
                .into(holder.imgFrameItem);

        // The image view's direct parent is cast to CardView; both branches set a color because
        // holders are reused across positions.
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
        return mFrameList.size();
    }

    public void setItemSelected(int position){
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
