/*
 * Lists sticker images from path strings, loading each into its cell with Glide. It has no
 * selection state or click handling, so binding only starts the image load for that position.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarorio.splashit.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    private List<String> mStickerList;
    private Context ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStickerItem;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgStickerItem = itemView.findViewById(R.id.imgStickerItem);
        }
    }

    /**
     * The list is kept by reference; getItemCount reads its size each time.
     */
    public StickerAdapter(Context ctx, List<String> mStickerList) {
        this.ctx = ctx;
        this.mStickerList = mStickerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_stickers_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The 0.1 thumbnail request shows a version at a tenth of the size first, and no
        // placeholder options are applied here, unlike the other image lists.
        Glide.with(ctx)
                .load(mStickerList.get(position))
                .thumbnail(0.1f)
                .into(holder.imgStickerItem);
    }

    @Override
    public int getItemCount() {
        return mStickerList.size();
    }
}
