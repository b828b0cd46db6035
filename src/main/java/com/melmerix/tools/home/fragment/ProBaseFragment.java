/*
 * Shared base for the tool-page fragments. addList turns a list of ProItem into inflated rows
 * inside a LinearLayout, and a tap on a row's image opens the item's route through VpRouter.
 */
package com.melmerix.tools.home.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevia.assemble.router.VpRouter;
import com.melmerix.tools.R;

import java.util.List;

/**
 *
 * 转换插件基类Fragment
 *
 */
public class ProBaseFragment extends Fragment {
    private View fragmentView;
    private View layout_wrapper;

    /**
     * Removing all views first means calling this again replaces the rows instead of adding
     * duplicates. An empty list leaves the wrapper blank.
     */
    protected void addList(LinearLayout layout_wrapper, List<ProItem> list) {
        layout_wrapper.removeAllViews();
        for (final ProItem item : list) {
            // Inflated with a null parent; the row is attached by addView at the end of the loop.
            View root = View.inflate(getContext(), R.layout.layout_item_pro, null);
            ImageView iv_background = root.findViewById(R.id.iv_background);
            TextView tv_title = root.findViewById(R.id.tv_title);
            iv_background.setImageResource(item.background);
            tv_title.setText(item.title);
            // Only the image is clickable, not the title. The item is final so that each listener
            // keeps its own route.
            iv_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VpRouter.getInst().activity(getActivity()).jump(item.jumpUrl);
                }
            });
            layout_wrapper.addView(root);
        }
    }

    /**
     * Plain holder for one row: a drawable resource id, the shown title and the route URL.
     */
    public static class ProItem {
        public int background;
        public String title;
        public String jumpUrl;

        public ProItem(int background, String title, String jumpUrl) {
            this.background = background;
            this.title = title;
            this.jumpUrl = jumpUrl;
        }
    }
}
