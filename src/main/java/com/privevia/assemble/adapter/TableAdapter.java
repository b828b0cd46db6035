/*
 * Lays a list of items into a TableLayout as rows of columnCount equal-width cells, taking each
 * cell from the subclass's getItemView. setData, or the constructor when items are present, clears
 * and rebuilds the whole table. The last row is padded with invisible TextViews. Taps and long
 * presses on real cells go to the ItemClickListener that is current when the event happens.
 */
package com.privevia.assemble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 适配器基类
 *
 */
public abstract class TableAdapter {
    private TableLayout mLayout;
    private int mColumnCount;
    /**
     * May stay null when the three-argument constructor is used, until setData supplies a list.
     */
    private List<? extends Object> mItems;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Filled only through addViews; initLayout neither adds to it nor clears it, so it survives
     * setData.
     */
    private List<View> views = new ArrayList<>();

    public TableAdapter(int columnCount, TableLayout layout, List<? extends Object> items, Context context){
        inflater = LayoutInflater.from(context);
        mContext = context;
        mItems = items;
        mLayout = layout;
        mColumnCount = columnCount;
        // With null items the table is left as it is; the layout is built only once a list is
        // present.
        if(mItems==null) return;
        initLayout(columnCount, layout, items, context);
    }

    /**
     * Builds nothing; the table stays untouched until setData is called.
     */
    public TableAdapter (int columnCount, TableLayout layout, Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mLayout = layout;
        mColumnCount = columnCount;
    }

    public void setData(List<? extends Object> items) {
        mItems = items;
        // items must be non-null here, because initLayout calls size() on it.
        initLayout(mColumnCount, mLayout, mItems, mContext);
    }

    public List<? extends Object> getData() {
        return mItems;
    }

    public List<View> getViews() {
        return views;
    }

    public void addViews(View v) {
        views.add(v);
    }

    private void initLayout(int columnCount, TableLayout layout, List<? extends Object> items, Context context){
        // Removes earlier rows so that repeated setData calls replace the table instead of
        // appending to it.
        layout.removeAllViews();
        int sum = items.size();
        // Ceiling division: 7 items in 3 columns gives 2 rows plus 1, so 3 rows and 9 cells, and
        // cells 7 and 8 become placeholders. columnCount must be positive, or the division throws.
        int lineCount = sum/columnCount;
        if(sum%columnCount!=0)
            lineCount++;
        TableRow tr = null;
        for(int i=0;i<columnCount*lineCount;i++){
            // Width 0 with weight 1 gives every cell an equal share of the row width.
            TableRow.LayoutParams trParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            trParams.weight=1;
            // A new row starts at each multiple of columnCount; because i begins at 0, tr is set
            // before the first addView.
            if(i%columnCount==0){
                tr = new TableRow(context);
                layout.addView(tr, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View v;
            // 最后一行不足时用不可见的占位视图补齐
            if(i>=sum) {
                v = new TextView(context);
                // INVISIBLE keeps the cell's space, unlike GONE, so the last row's cells line up
                // with the rows above.
                v.setVisibility(View.INVISIBLE);
            }else{
                final Object item = mItems.get(i);
                // These final copies are captured by the two listeners below, so each cell reports
                // its own item and index.
                final int position = i;
                v = getItemView(context, item, position);
                // This replaces any click listener that getItemView set on the returned view.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onClick(item, position, view);
                    }
                });
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning false leaves the long press unconsumed when no listener is
                        // set; otherwise the event is consumed.
                        if (listener == null) return false;
                        listener.onLongClick(item, position, view);
                        return true;
                    }
                });
            }
            tr.addView(v, trParams);
        }
    }

    /**
     * Called when a cell that initLayout bound to an item is tapped or long-pressed.
     */
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onClick(Object item, int position, View root);
        void onLongClick(Object item, int position, View root);
    }

    public void setOnItemClick(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must return a non-null view for each call; the view is added to a row and gets click and
     * long-click listeners from initLayout.
     */
    public abstract View getItemView (Context context, Object item, int position);

}
