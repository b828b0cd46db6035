/*
 * RecyclerView holder that caches child views by id, so repeated binds call findViewById only once
 * per id, and optionally keeps an integer type for callers.
 */
package com.privevia.assemble.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public SuperViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A cached null counts as a miss, so an id not found in the row is looked up again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns it.
        return (T) view;
    }

    private SparseArray<View> views = new SparseArray<>();

    private int type;

    public int getType() {
        return type;
    }

}
