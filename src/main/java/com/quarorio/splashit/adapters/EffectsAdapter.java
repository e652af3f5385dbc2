/*
 * Shows effect images that Glide loads from a list of path strings, dimming each one until its
 * image arrives and highlighting the selected one. onBindViewHolder sets the image to 70% opacity
 * and starts a Glide load with the placeholder options from Const. A request listener raises the
 * opacity to full when the resource is ready. setItemSelected records the selected position and
 * rebinds all items, so only the matching card shows the accent color.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarorio.splashit.R;
import com.quarorio.splashit.utils.Const;

import java.util.List;

public class EffectsAdapter extends RecyclerView.Adapter<EffectsAdapter.MyViewHolder>{

    private Context ctx;
    private List<String> mEffectList;
    /**
     * -1 means no effect is selected, since no bound position can equal it.
     */
    private int mPositionSelected = -1;

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgEffectLayer;

        MyViewHolder(View itemView) {
            super(itemView);

            imgEffectLayer = itemView.findViewById(R.id.imgEffectLayer);
        }
    }

    public EffectsAdapter(Context ctx, List<String> mEffectList) {
        this.ctx = ctx;
        this.mEffectList = mEffectList;
    }

    @NonNull
    @Override
    public EffectsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_effect_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EffectsAdapter.MyViewHolder holder, int position) {
        // Reset on every bind because a recycled holder may still have full opacity from an
        // earlier item; if the load fails, the image stays at 0.7.
        holder.imgEffectLayer.setAlpha(0.7f);
        Glide.with(ctx)
                .load(mEffectList.get(position))
                .apply(Const.getPlaceholderOptions())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false below still lets Glide set the drawable on the
                        // ImageView; the listener only adds the opacity change.
                        holder.imgEffectLayer.setAlpha(1.0f);
                        return false;
                    }
                })
                .into(holder.imgEffectLayer);

        if (position == mPositionSelected) {

            CardView card = (CardView) holder.imgEffectLayer.getParent();
            card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

        } else {

            CardView card = (CardView) holder.imgEffectLayer.getParent();
            card.setCardBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public void setItemSelected(int position) {
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
