/*
 * Shows a table of historical loan rates as an expandable list, with one group per entry of the
 * business-rate list from RateHistoryManager. The activity builds a RateHistoryAdapter from the
 * manager's business and accumulation lists and then opens the first group. Each group's title is
 * the business entry's identifier. Each group has a single child row that shows the business and
 * accumulation rates at the same index as percentages. The accumulation list is read by group
 * position, so it needs an entry at every index the business list has.
 */
package com.melmerix.tools.houseloans.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.LogUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.houseloans.bean.RateBean;
import com.melmerix.tools.houseloans.model.RateHistoryManager;

import java.util.List;

public class RateHistoryActivity extends BaseActivity
{

    private ExpandableListView mELVHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_history);
        showToolbar("利率表", false);
        initViews();
    }

    private void initViews()
    {
        mELVHistory = findViewById(R.id.elv_rate);
        // RateHistoryManager.getManager(this) is called once for each list, and both lists are
        // handed to the adapter as they are returned.
        mELVHistory.setAdapter(new RateHistoryAdapter(this, RateHistoryManager.getManager(this).getBusiness(),
                RateHistoryManager.getManager(this).getAccumulation()));
        // ExpandableListView.getCount counts the rows now visible, which before any expansion is
        // the number of groups. The check keeps expandGroup(0) from running when the business list
        // is null or empty.
        if (mELVHistory.getCount() >= 1)
        {
            mELVHistory.expandGroup(0);
        }
    }

    /**
     * Holds the child row's two TextViews in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    private static class ChildViewHolder
    {
        TextView tvBusinessRate;
        TextView tvAccumulationRate;
    }

    private static class GroupViewHolder
    {
        TextView tvTitle;
    }

    private static class RateHistoryAdapter extends BaseExpandableListAdapter
    {
        private Context context;
        private List<RateBean> business;
        private List<RateBean> accumulation;

        public RateHistoryAdapter(Context context, List<RateBean> business, List<RateBean> accumulation)
        {
            this.context = context;
            this.business = business;
            this.accumulation = accumulation;
        }

        @Override
        public int getGroupCount()
        {
            // A null business list is treated as zero groups here, and the log line repeats the
            // same null guard.
            LogUtil.e("business size = " + (business == null ? 0 : business.size()));
            return business != null ? business.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Every group has exactly one child, the row that pairs the two rates for that
            // position.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return business.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // The child object is the same business entry that getGroup returns. The accumulation
            // entry is fetched only in getChildView.
            return business.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            // Ids are plain positions, which stay stable because the adapter's lists are set only
            // in the constructor.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            GroupViewHolder holder = null;
            // A null convertView means there is no recycled row, so a new one is inflated and its
            // holder is stored as the tag. Otherwise the holder is read back from the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
                holder = new GroupViewHolder();
                holder.tvTitle = convertView.findViewById(R.id.label_expand_group);
                convertView.setTag(holder);
            } else
            {
                holder = (GroupViewHolder) convertView.getTag();
            }
            LogUtil.e("identifier = " + business.get(groupPosition).getIdentifier());
            holder.tvTitle.setText(business.get(groupPosition).getIdentifier());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            LogUtil.e("getChildView");
            ChildViewHolder holder = null;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
                holder = new ChildViewHolder();
                holder.tvBusinessRate = convertView.findViewById(R.id.business_rate);
                holder.tvAccumulationRate = convertView.findViewById(R.id.accumulation_rate);
                convertView.setTag(holder);
            } else
            {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // Rates are stored as fractions and shown as percents with two decimals, in the
            // default locale's format. For example, 0.049 times 100 formats as "4.90".
            holder.tvBusinessRate.setText(String.format("%.2f", business.get(groupPosition).getRate() * 100));
            // Uses the same groupPosition index into the accumulation list. A list shorter than
            // business makes this get throw for the later groups.
            holder.tvAccumulationRate.setText(String.format("%.2f", accumulation.get(groupPosition).getRate() * 100));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
    }
}
