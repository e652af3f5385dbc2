/*
 * Renders a list of category name strings as rows and marks one row, chosen by position, as
 * selected. The selection starts at row 0 and changes only through setSelected, which redraws
 * every row so the old and new highlights update together.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarorio.splashit.R;

import java.util.List;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {

    private Context ctx;
    private List<String> mCategoryList;

    /**
     * Index into mCategoryList of the highlighted row; it is not range-checked, so a value outside
     * the list simply highlights no row.
     */
    private int mSelectedPosition = 0;

    public StickerCategoryAdapter(Context ctx, List<String> mCategoryList) {
        this.ctx = ctx;
        this.mCategoryList = mCategoryList;

    }

    @Override
    public StickerCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adjust_filter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StickerCategoryAdapter.MyViewHolder holder, final int position) {
        holder.txtAdjustFilter.setText(mCategoryList.get(position));
        holder.txtAdjustFilter.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimaryDark));
        // Both branches set the card color because rows are recycled; without the else, a reused
        // card would keep the accent color from an earlier selected row. The cast requires the
        // label's direct parent in the item layout to be a CardView.
        if (position == mSelectedPosition) {
            ((CardView) holder.txtAdjustFilter.getParent()).setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
        } else {
            ((CardView) holder.txtAdjustFilter.getParent()).setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    public void setSelected(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtAdjustFilter;

        MyViewHolder(View itemView) {
            super(itemView);
            txtAdjustFilter = itemView.findViewById(R.id.txtAdjustFilter);
        }
    }
}
