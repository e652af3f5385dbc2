/*
 * Shows filter names as cards and highlights the one chosen through setItemSelected. Selecting
 * stores the position and calls notifyDataSetChanged, so every visible card is rebound: the
 * selected one takes the accent color and the rest turn white.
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

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.MyViewHolder> {

    private List<Filter> mFilters;
    private Context ctx;
    /**
     * -1 keeps every card white until a selection is made.
     */
    private int mPositionSelected = -1;

    public FiltersAdapter(Context ctx, List<Filter> mFilters) {
        this.ctx = ctx;
        this.mFilters = mFilters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_filter_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txtFilterName.setText(mFilters.get(position).getFilterName());

        // Each branch writes a color so a recycled card never keeps a highlight from the position
        // it showed before; the name view's parent must be a CardView for the cast to succeed.
        if (position == mPositionSelected) {

            CardView card = (CardView) holder.txtFilterName.getParent();
            card.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));

        } else {

            CardView card = (CardView) holder.txtFilterName.getParent();
            card.setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mFilters.size();
    }

    public void setItemSelected(int position) {
        mPositionSelected = position;
        notifyDataSetChanged();
    }

    /**
     * Holds the filter name view, looked up once for each inflated item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFilterName;

        MyViewHolder(View itemView) {
            super(itemView);

            txtFilterName = itemView.findViewById(R.id.txtFilterName);
        }
    }
}
