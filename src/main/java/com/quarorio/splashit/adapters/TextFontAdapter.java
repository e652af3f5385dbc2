/*
 * Lists font files from the app's assets, drawing each row's label in its own font and naming it
 * by its file name without extension. One row, chosen by position, is highlighted; it starts at 0
 * and moves through setSelectedItem, which rebinds all rows.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarorio.splashit.R;

import java.util.List;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.MyViewHolder> {

    private Context ctx;
    private List<String> mFontList;

    private int mSelectedPosition = 0;

    public TextFontAdapter(Context ctx, List<String> fontList) {
        this.ctx = ctx;
        this.mFontList = fontList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_font_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String path = mFontList.get(position);

        // Each entry is a path relative to the assets fonts folder; a missing or unreadable file
        // makes createFromAsset throw at bind time.
        Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + path);
        holder.txtItemText.setTypeface(tf);

        //remove extension
        String fileNameWithOutExt = path.substring(path.lastIndexOf("/") + 1).replaceFirst("[.][^.]+$", "");
        // For "sans/Roboto-Bold.ttf" the substring after the last slash is "Roboto-Bold.ttf" and
        // the regex drops ".ttf". A path with no slash is kept whole because lastIndexOf gives -1
        // and -1 + 1 is 0. Only the last extension goes, so "a.b.otf" becomes "a.b".
        holder.txtItemText.setText(fileNameWithOutExt);

        if (position == mSelectedPosition) {
            ((CardView) holder.txtItemText.getParent()).setCardBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
        } else {
            ((CardView) holder.txtItemText.getParent()).setCardBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mFontList.size();
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtItemText;

        MyViewHolder(View itemView) {
            super(itemView);
            txtItemText = itemView.findViewById(R.id.txtItemText);
        }
    }
}
