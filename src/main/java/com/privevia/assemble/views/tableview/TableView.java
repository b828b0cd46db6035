/*
 * Lays out a flat list of items as a grid in a TableLayout, with a fixed number of columns per
 * row, and can hide the rows after a given count. The caller supplies a TableAdapter subclass that
 * builds each cell view. init(TableAdapter, ...) stores the adapter, gives it the click listener
 * and has it rebuild the rows. The fold and unfold calls then toggle the visibility of the rows
 * the adapter recorded. Fold and unfold need init to have run first, because they go through the
 * stored adapter.
 */
package com.privevia.assemble.views.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持列
 *
 */
public class TableView extends TableLayout {
    private Context mContext;
    private TableAdapter mTableAdapter;

    public TableView(Context context) {
        super(context);
        init(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * The listener is set before the build, but the cell handlers read it only when a cell is
     * clicked, so a later setOnItemClick also takes effect.
     */
    public void init(TableAdapter tableAdapter, int columnCount, List<? extends Object> items, TableAdapter.ItemClickListener listener) {
        this.mTableAdapter = tableAdapter;
        mTableAdapter.setOnItemClick(listener);
        tableAdapter.initLayout(columnCount, this, items, mContext);
    }

    /**
     * 前n行显示，其余隐藏
     * @param n
     */
    public void foldRemainRows(int n){
        mTableAdapter.foldRemainRows(n);
    }

    /**
     * 所有项目都展开
     */
    public void unfold() {
        mTableAdapter.unfold();
    }

    /**
     * Table适配器
     */
    public static abstract class TableAdapter {

        private TableLayout mLayout;
        private int mColumnCount;
        private Context mContext;
        private List<? extends Object> mItems;
        /**
         * Rows and item views from the latest build. refreshLayout clears both lists before it
         * rebuilds, and placeholder cells never go into mItemViews.
         */
        private List<TableRow> mTableRows = new ArrayList<>();
        private List<View> mItemViews = new ArrayList<>();
        private ItemClickListener mListener;

        /**
         * 折叠剩余行
         * @param remainRows 剩余行
         */
        public void foldRemainRows(int remainRows){
            // Rows with an index below remainRows stay visible and the rest become GONE, so they
            // take no space. For example, 5 rows with remainRows 2 keep only rows 0 and 1. A value
            // of zero or less hides every row, and a value at or above the row count shows them
            // all.
            int size = mTableRows.size();
            for (int i = 0; i < size; i++) {
                TableRow tableRow = mTableRows.get(i);
                if(i<remainRows){
                    tableRow.setVisibility(VISIBLE);
                }else{
                    tableRow.setVisibility(GONE);
                }
            }
        }

        /**
         * 展开所有
         */
        public void unfold(){
            int size = mTableRows.size();
            for (int i = 0; i < size; i++) {
                TableRow tableRow = mTableRows.get(i);
                tableRow.setVisibility(VISIBLE);
            }
        }

        public List<? extends Object> getData() {
            return mItems;
        }

        public List<View> getViews() {
            return mItemViews;
        }

        public void addViews(View view) {
            mItemViews.add(view);
        }

        public abstract View getItemView(Context context, Object itemData, int position);

        private void initLayout(int column, TableLayout layout, List<? extends Object> items, Context context) {
            this.mContext = context;
            this.mItems = items;
            this.mLayout = layout;

            this.mColumnCount = column;
            // If any input is missing or there are fewer than one column, the existing rows are
            // left untouched. The column check also keeps the division and modulo in refreshLayout
            // from using zero.
            if (mItems == null || mContext == null || mLayout == null || mColumnCount < 1) {
                return;
            }
            refreshLayout(this.mColumnCount, this.mLayout, this.mItems, this.mContext);
        }

        private void refreshLayout(int column, TableLayout layout, List<? extends Object> items, Context context) {
            layout.removeAllViews();
            mTableRows.clear();
            mItemViews.clear();
            TableRow tableRow = null;

            int dataCount = items.size();

            // The row count is the ceiling of items divided by columns: 7 items in 3 columns give
            // 2 full rows plus 1, which makes 3 rows and 9 cells.
            int rowCount = (dataCount / column);
            if (dataCount % column != 0) {
                rowCount++;
            }
            for (int i = 0; i < rowCount * column; i++) {
                // A width of zero with weight 1 gives every cell in a row an equal share of the
                // row's width.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                //每个元素均分其余空间
                params.weight = 1;
                // 一行N个
                if (i % column == 0) {
                    tableRow = new TableRow(context);
                    layout.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));

                    mTableRows.add(tableRow);
                }

                final View view;
                // Filling the last row with INVISIBLE placeholders keeps its real cells the same
                // width as the cells above. In the 7-items, 3-columns example, cells 7 and 8 are
                // placeholders.
                if (i >= dataCount) {
                    view = new TextView(context);//如果数据不够column整倍数,补tv占位
                    view.setVisibility(INVISIBLE);
                } else {
                    final Object itemData = items.get(i);

                    view = getItemView(context, itemData, i);
                    mItemViews.add(view);
                    final int position = i;
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mListener!=null){
                                mListener.onClick(itemData,position,view);
                            }
                        }
                    });
                    view.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if(mListener!=null){
                                mListener.onLongClick(itemData,position,view);
                            }

                            // Returning true consumes the long press, so a normal click does not
                            // follow it.
                            return true;//消费这次长按事件
                        }
                    });
                }

                tableRow.addView(view, params);
            }
        }

        public void setOnItemClick(ItemClickListener listener) {
            this.mListener = listener;
        }

        public interface ItemClickListener{
            void onClick(Object data, int position, View view);
            void onLongClick(Object data, int position, View view);
        }
    }
}
