/*
 * Shows the photo editor's menu as rows with an icon and a title, each taken from a MenuItem in
 * the list passed to the constructor. It keeps no selection state and sets no click handling, so
 * each bind only copies the icon resource and the name into the row.
 */
package com.quarorio.splashit.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarorio.splashit.R;
import com.quarorio.splashit.models.MenuItem;

import java.util.List;

public class PhotoEditMenuAdapter extends RecyclerView.Adapter<PhotoEditMenuAdapter.MyViewHolder> {

    private List<MenuItem> mMenuList;
    private Context ctx;

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgMenuIcon;
        TextView txtMenuTitle;

        MyViewHolder(View itemView) {
            super(itemView);

            imgMenuIcon = itemView.findViewById(R.id.imgMenuIcon);
            // The title view is found under the txtHalfMenuTitle id in the inflated
            // list_photo_edit_menu layout.
            txtMenuTitle = itemView.findViewById(R.id.txtHalfMenuTitle);
        }
    }

    public PhotoEditMenuAdapter(Context ctx, List<MenuItem> mMenuList) {
        this.ctx = ctx;
        this.mMenuList = mMenuList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_photo_edit_menu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        MenuItem menu = mMenuList.get(position);

        // The value from getMenuIcon is used here as a drawable resource id.
        holder.imgMenuIcon.setImageResource(menu.getMenuIcon());
        holder.txtMenuTitle.setText(menu.getMenuName());
    }

    @Override
    public int getItemCount() {
        return mMenuList.size();
    }
}
