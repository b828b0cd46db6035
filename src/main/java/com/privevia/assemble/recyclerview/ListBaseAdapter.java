/*
 * Base RecyclerView adapter that owns a list of items, inflates one subclass-supplied layout into
 * SuperViewHolder rows and leaves binding to the subclass. Its list-changing methods pair each
 * change with the matching notify call so the RecyclerView animates the change. Updates carrying
 * payloads go to a separate bind method that does nothing unless overridden.
 */
package com.privevia.assemble.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected List<T> mDataList = new ArrayList<>();

    protected LayoutInflater mInflater;
    protected Context mContext;

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, so it reuses the two-argument path.
        if (payloads.isEmpty()) {//payloads 没有数据时候
            onBindViewHolder(holder, position);
        } else {//payloads 有数据时候
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 设置数据list
     */
    public void setDataList(Collection<T> list) {
        // Null is ignored and leaves the current items in place.
        if (list == null) {
            return;
        }

        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加list到原始数据中
     */
    public void addAll(Collection<T> list) {
        // The old size is the index of the first new item: 3 items plus 2 added notifies range (3,
        // 2).
        int lastIndex = mDataList.size();
        // addAll returns false when nothing was added, so an empty collection triggers no
        // notification.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * 移除
     */

    public void remove(int position){
        mDataList.remove(position);
        notifyItemRemoved(position);
        //如果移除的是最后一个，忽略
        if (position != getDataList().size()) {
            // Items after the removed one shift down by one, so they are rebound for their new
            // positions: with 5 items, removing position 1 leaves 4 and notifies range (1, 3).
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    /**
     * 清空内部数据
     */

    public void clear(){
        mDataList.clear();
        notifyDataSetChanged();
    }


    /**
     * 获取每一item View的id
     */
    public abstract int getLayoutId();

    /**
     * 为每一item View 设置数据或键值
     */
    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /**
     * Default for payload updates is to do nothing, so subclasses that send payloads must override
     * it.
     */
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void setFooterVisiable(boolean visiable) {

    }

    public void setFooterRefreshEnable(boolean refreshEnabled) {

    }
}
