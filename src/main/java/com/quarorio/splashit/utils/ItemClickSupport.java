/*
 * Gives a RecyclerView item-level clicks without adapter code. An attach listener puts one shared
 * OnClickListener on every child as it is attached to the window. That listener looks up the
 * clicked view's adapter position and passes it to the current OnItemClickListener. removeFrom
 * undoes this: it drops the attach listener, clears the click listener on the children shown now
 * and removes the tag.
 */
package com.quarorio.splashit.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarorio.splashit.R;

/**
 * Click listener for the items of a RecyclerView. The support keeps itself as a tag of its
 * RecyclerView, so addTo on the same view returns it again and a new listener replaces the old.
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set, or after it was set to null, are
            // ignored.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating, and it
                // is passed on without a check.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Set again on every attach, so recycled views get it back; it replaces any
                    // click listener the adapter put on the item's root view.
                    view.setOnClickListener(mOnClickListener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is set first, so addTo finds this instance from now on instead of building a
        // second one.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public static ItemClickSupport removeFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            view.removeOnChildAttachStateChangeListener(support.mAttachListener);
            // Only the children attached now are cleared; views waiting in the recycler pool keep
            // the shared listener.
            for (int i = 0; i < view.getChildCount(); i++) {
                view.getChildAt(i).setOnClickListener(null);
            }
            view.setTag(R.id.item_click_support, null);
        }
        // Returns null when no support was attached, otherwise the instance just removed.
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Returns this so that addTo(view).setOnItemClickListener(listener) can be chained.
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
