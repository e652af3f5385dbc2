/*
 * Shows a list of filter names as cards and highlights one chosen card. The caller passes the list
 * in the constructor and later calls setItemSelected with a position. That stores the index and
 * rebinds every item, so onBindViewHolder paints the matching card with the accent color and
 * resets every other card to white. The list is held by reference, so getItemCount reads its
 * current size.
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
import com.quarorio.splashit.models.Filter;

import java.util.List;

public class AdjustFilterAdapter extends RecyclerView.Adapter<AdjustFilterAdapter.MyViewHolder> {

    private List<Filter> mAdjustFilterList;
    private Context ctx;
    /**
     * Index of the highlighted item; -1 matches no position, so no card is highlighted until
     * setItemSelected is called.
     */
    private int mPositionSelected = -1;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtAdjustFilter;

        MyViewHolder(View itemView) {
            super(itemView);

            txtAdjustFilter = itemView.findViewById(R.id.txtAdjustFilter);
        }
    }

    public AdjustFilterAdapter(Context ctx, List<Filter> mAdjustFilterList) {
        this.ctx = ctx;
        this.mAdjustFilterList = mAdjustFilterList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_adjust_filter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtAdjustFilter.setText(mAdjustFilterList.get(position).getFilterName());

        // Both branches set a color because recycled holders keep the color from their previous
        // position; the text view's direct parent must be a CardView for the cast to succeed.
        if (position == mPositionSelected) {
            CardView card = (CardView) holder.txtAdjustFilter.getParent();
            card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

        } else {
            CardView card = (CardView) holder.txtAdjustFilter.getParent();
            card.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mAdjustFilterList.size();
    }

    public void setItemSelected(int position){
        mPositionSelected = position;
        notifyDataSetChanged();
    }
}
