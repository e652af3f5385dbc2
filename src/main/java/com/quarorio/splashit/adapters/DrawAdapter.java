/*
 * Lists drawing tools as cards with an icon and a name built from Draw items, and tracks one
 * selected position. setItemSelected stores the position and rebinds all items. On bind, the
 * matching card gets the accent color and the others become transparent. When the selected
 * position is 0 or 1, no card color is changed at all.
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
import android.widget.TextView;

import com.quarorio.splashit.R;
import com.quarorio.splashit.models.Draw;

import java.util.List;

public class DrawAdapter extends RecyclerView.Adapter<DrawAdapter.MyViewHolder> {

    private List<Draw> mDrawList;
    Context ctx;
    /**
     * Starts at 3, so the item at position 3 is highlighted before any call to setItemSelected.
     */
    private int mPositionSelected = 3;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgItemImage;
        TextView txtItemName;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgItemImage = itemView.findViewById(R.id.imgItemImage);
            txtItemName = itemView.findViewById(R.id.txtItemName);
        }
    }

    public DrawAdapter(Context ctx, List<Draw> mDrawList) {
        this.ctx = ctx;
        this.mDrawList = mDrawList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_draw_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Draw draw = mDrawList.get(position);

        holder.imgItemImage.setImageResource(draw.getImage());
        holder.txtItemName.setText(draw.getName());

        // When position 0 or 1 is selected the colors are left untouched, so cards keep whatever
        // color their last bind gave them; the card is reached through getRootView of the icon
        // view, cast to CardView.
        if (!(mPositionSelected == 0) && !(mPositionSelected == 1)) {
            if (mPositionSelected == position) {
                CardView card = (CardView) holder.imgItemImage.getRootView();
                card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

            } else {
                CardView card = (CardView) holder.imgItemImage.getRootView();
                card.setCardBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDrawList.size();
    }

    public void setItemSelected(int position) {
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
