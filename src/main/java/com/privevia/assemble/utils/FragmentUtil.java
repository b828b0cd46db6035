/*
 * Wraps FragmentManager transactions in two styles. initFragment puts a fragment into a container
 * and replaces whatever is there, while addFragment stacks the new fragment over the hidden
 * current one and records a back-stack entry named by the tag. removeFragment pops that entry and
 * removes the fragment. Every commit uses commitAllowingStateLoss, so it goes through even after
 * the activity has saved its state, but the change can be missing if that state is restored.
 * Overloads without a container use android.R.id.content, the activity's content view.
 */
package com.privevia.assemble.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.privevia.assemble.R;

/**
 * 对Fragment的管理工具类
 */
public final class FragmentUtil {
    // 添加Fragment
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String TAG) {
        initFragment(fragmentManager, fragment, TAG, android.R.id.content);
    }

    // 初始化Framgent内容
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String TAG,
            int replaceId) {
        // Open animations are used only when the container already holds a fragment, so a first
        // fill appears without animation. Pop animations stay 0 because no back-stack entry is
        // made.
        Fragment f = fragmentManager.findFragmentById(replaceId);
        boolean isReplace = f != null;
        int enter = isReplace ? R.anim.activity_open_enter : 0;
        int exit = isReplace ? R.anim.activity_open_exit : 0;
        initFragment(fragmentManager, fragment, TAG, replaceId, enter, exit, 0, 0);
    }

    public static void initFragment(FragmentManager fragmentManager, Fragment fragment,
            String TAG, int replaceId, int enterAnim, int exitAnim, int resIdPopEnterAnim, int resIdPopExitAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, resIdPopEnterAnim, resIdPopExitAnim);
        // replace clears the container before adding, and no back-stack entry is recorded, so Back
        // does not bring the old fragment back.
        if (fragmentManager.findFragmentById(replaceId) != null)
            transaction.replace(replaceId, fragment, TAG);
        else
            transaction.add(replaceId, fragment, TAG);
        // The commit is queued and runs later on the main thread, so right after this call the
        // manager still shows the old state.
        transaction.commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String TAG) {
        addFragment(fragmentManager, fragment, TAG, android.R.id.content);
    }

    public static void addFragmentNoAnim(FragmentManager fragmentManager, Fragment fragment, String TAG) {
        addFragment(fragmentManager, fragment, TAG, android.R.id.content, 0, 0, 0, 0);
    }

    // 添加垂直动画
    public static void addFragmentWithVerticalAnim(FragmentManager fragmentManager, Fragment fragment, String TAG) {
        addFragment(fragmentManager, fragment, TAG, android.R.id.content,
                R.anim.fragment_vertical_enter, R.anim.fragment_vertical_exit,
                R.anim.fragment_vertical_pop_enter, R.anim.fragment_vertical_pop_exit);
    }

    // 添加Fragment
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment,
            String TAG, int replaceId) {
        // The pop animations are the close pair, which play when Back pops this entry.
        addFragment(fragmentManager, fragment, TAG, replaceId,
                R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    /**
     * 添加Fragment
     *
     * @param fragmentManager
     * @param fragment        需要加载的Fragment
     * @param replaceId       待添加的视图Id
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment,
            String TAG, int replaceId, int enterAnim, int exitAnim, int resIdPopEnterAnim, int resIdPopExitAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, resIdPopEnterAnim, resIdPopExitAnim);
        // 不使用replace一直添加（保留原来的Fragment不移除）
        Fragment fg = fragmentManager.findFragmentById(replaceId);
        // The covered fragment is hidden, not removed, so it keeps its state and reappears when
        // the entry is popped. If it listens for back-stack changes, it is registered so it can
        // react when it is shown again.
        if (fg != null) {
            if (fg instanceof FragmentManager.OnBackStackChangedListener)
                fragmentManager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) fg);
            transaction.hide(fg);
        }
        transaction.add(replaceId, fragment, TAG);
        // With a null or empty tag no back-stack entry is recorded, so Back will not undo the add
        // and the tag-based removal cannot pop it.
        if (!TextUtils.isEmpty(TAG)) {
            transaction.addToBackStack(TAG);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 移除Fragment
     *
     * @param fragmentManager
     * @param TAG
     */
    public static void removeFragment(FragmentManager fragmentManager, String TAG) {
        // popBackStack only queues the pop of this tag's entry and every entry above it, so the
        // fragment is usually still found on the next line. executePendingTransactions then runs
        // the queued pop and the removal right away, in that order.
        if (fragmentManager.findFragmentByTag(TAG) != null) {
            fragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            // 开启一个事务并开始事务中的每一项操作
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    // 移除Fragment
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Follows the same steps as the tag version, except that the fragment is removed even when
        // its tag is not found.
        String key = fragment.getTag();
        if (fragmentManager.findFragmentByTag(key) != null) {
            fragmentManager.popBackStack(key, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // 开启一个事务并开始事务中的每一项操作
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private FragmentUtil() {
    }
}
