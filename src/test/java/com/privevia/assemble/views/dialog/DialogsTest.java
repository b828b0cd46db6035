/*
 * Shows each of the library's dialogs on a Robolectric activity and checks the texts it displays,
 * its button callbacks and how it closes. TipsDialog, DownloadDialog and LoadingDialog are plain
 * dialogs checked after show; FragmentDialog goes through the support FragmentManager, and one
 * test recreates the activity to see its text and listener come back. Button callbacks append the
 * which value to clicks, so the click order can be compared as a list string.
 */
package com.privevia.assemble.views.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privevia.assemble.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void tipsDialogShowsMessageAndButtonThenCloses() {
        // Clicking the button passes BUTTON_POSITIVE to the listener and dismisses the dialog.
        TipsDialog dialog = new TipsDialog.Builder(activity).setMessage("保存成功")
                .setButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicks.add(which);
                    }
                }).create();
        dialog.show();
        assertEquals("保存成功", text(dialog.findViewById(R.id.tv_message)));
        Button ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("知道了", text(ok));
        ok.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // With no message the message view is GONE, and a null listener still lets the click close
        // the dialog.
        TipsDialog empty = new TipsDialog.Builder(activity).setButton("好", null).create();
        empty.show();
        assertEquals(View.GONE, empty.findViewById(R.id.tv_message).getVisibility());
        empty.findViewById(R.id.btn_ok).performClick();
        assertFalse(empty.isShowing());
    }

    @Test
    public void downloadDialogShowsProgress() {
        DownloadDialog dialog = new DownloadDialog(activity);
        // Progress set before show appears as the label with the percent in brackets, and the
        // video bar holds the same value.
        dialog.setAudioProgress(30);
        dialog.setVideoProgress(75);
        dialog.show();
        assertEquals("音频[30%]", text(dialog.findViewById(R.id.tv_audio)));
        assertEquals("视频[75%]", text(dialog.findViewById(R.id.tv_video)));
        assertEquals(75, ((ProgressBar) dialog.findViewById(R.id.progress_video)).getProgress());
    }

    @Test
    public void loadingDialogAnimatesWhileShown() {
        LoadingDialog dialog = new LoadingDialog(activity);
        // The animation is read from the view before show, so the content view exists from
        // construction; show starts it and dismiss stops it.
        AnimationDrawable animation = (AnimationDrawable) dialog.findViewById(R.id.loading_image_view).getBackground();
        dialog.show();
        assertTrue(animation.isRunning());
        dialog.dismiss();
        assertFalse(animation.isRunning());
    }

    @Test
    public void fragmentDialogButtonsReportWhich() {
        FragmentDialog.OnClickListener listener = new FragmentDialog.OnClickListener() {
            @Override
            public void onClick(FragmentDialog fragmentDialog, int which) {
                clicks.add(which);
            }
        };
        FragmentDialog single = new FragmentDialog.Builder().setTitle("提示").setMessage("已删除")
                .setPositiveButton("好", listener).create();
        View view = show(single);
        assertEquals("提示", text(view.findViewById(R.id.title_text_view)));
        assertEquals("已删除", text(view.findViewById(R.id.message_text_view)));
        view.findViewById(R.id.positive_button).performClick();

        FragmentDialog pair = new FragmentDialog.Builder().setMessage("删除？")
                .setPositiveButton("删除", listener).setNegativeButton("取消", listener).create();
        view = show(pair);
        // Without a title the title view is absent from the layout, not just hidden.
        assertNull(view.findViewById(R.id.title_text_view));
        view.findViewById(R.id.negative_button).performClick();
        view.findViewById(R.id.positive_button).performClick();
        // FragmentDialog reports the positive button as 1 and the negative as -1, so the three
        // clicks give 1, -1, 1.
        assertEquals("[1, -1, 1]", clicks.toString());
    }

    @Test
    public void fragmentDialogKeepsTextAndListenerWhenRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        show(new FragmentDialog.Builder().setTitle("提示").setMessage("已删除")
                .setPositiveButton("好", new FragmentDialog.OnClickListener() {
                    @Override
                    public void onClick(FragmentDialog fragmentDialog, int which) {
                        clicks.add(which);
                    }
                }).create());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // Writing the saved Bundle to a Parcel fails if the dialog saved any state that cannot be
        // parceled.
        state.writeToParcel(Parcel.obtain(), 0);

        // After recreate and idling, the restored dialog is found by TAG; its texts and listener
        // must survive, so one click records 1.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        View view = ((FragmentDialog) controller.get().getSupportFragmentManager()
                .findFragmentByTag(FragmentDialog.TAG)).getView();
        assertEquals("提示", text(view.findViewById(R.id.title_text_view)));
        assertEquals("已删除", text(view.findViewById(R.id.message_text_view)));
        view.findViewById(R.id.positive_button).performClick();
        assertEquals("[1]", clicks.toString());
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View show(FragmentDialog dialog) {
        // Idling lets the fragment transaction from show commit, so getView returns the created
        // view instead of null.
        dialog.show(activity.getSupportFragmentManager(), FragmentDialog.TAG);
        ShadowLooper.idleMainLooper();
        return dialog.getView();
    }
}
