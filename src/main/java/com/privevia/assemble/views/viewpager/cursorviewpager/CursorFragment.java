/*
 * Pairs one pager page's Fragment with the title shown for it; both are set once in the
 * constructor and are only read back through the getters.
 */
package com.privevia.assemble.views.viewpager.cursorviewpager;

import android.support.v4.app.Fragment;

/**
 * 一页：Fragment和它的标题
 */
public class CursorFragment {

    private Fragment fragment;
    private String title;

    public CursorFragment(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
