/*
 * Shows a modal dialog with a title, separate audio and video progress rows, and one button that
 * dismisses it. The constructor inflates the layout, looks up the views and sizes the window to
 * 80% of the display width. Callers then update the rows through setAudioProgress and
 * setVideoProgress, and can relabel or hide the button.
 */
package com.privevia.assemble.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.R;

/**
 * 下载提示框
 * <p>
 * 有两个进度条，一个显示音频进度条，一个显示视频进度条
 */
public class DownloadDialog extends Dialog {

    private final Context mContext;
    private TextView tv_title;
    private RelativeLayout rl_audio;
    private TextView tv_audio;
    private ProgressBar progress_audio;
    private RelativeLayout rl_video;
    private TextView tv_video;
    private ProgressBar progress_video;
    private Button button;
    private View line_bottom;

    public DownloadDialog(Context context) {
        super(context, R.style.BmCustomDialog);//使用自定义的dialog样式
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bm_download_dialog_layout, null);
        this.addContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));//设置dialog的布局样式
        initView(layout);
        // The context is cast to Activity, so this dialog must be built with an Activity context;
        // any other Context fails here with ClassCastException. Example: a 1080-pixel-wide display
        // gives an 864-pixel-wide dialog.
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取默认显示
        WindowManager.LayoutParams windowParams = getWindow().getAttributes(); //获取对话框当前的参值
        windowParams.width = (int) (defaultDisplay.getWidth() * 0.8);//dialog的宽度是屏幕的0.8
        getWindow().setAttributes(windowParams);
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);

        rl_audio = view.findViewById(R.id.rl_audio);
        tv_audio = view.findViewById(R.id.tv_audio);
        progress_audio = view.findViewById(R.id.progress_audio);

        rl_video = view.findViewById(R.id.rl_video);
        tv_video = view.findViewById(R.id.tv_video);
        progress_video = view.findViewById(R.id.progress_video);

        button = view.findViewById(R.id.button);
        line_bottom = view.findViewById(R.id.line_bottom);

        // The default button action only closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置视频进度
     */
    public void setVideoProgress(int progress) {
        // The same number feeds both the label and the bar, so they change together; the label
        // shows the value exactly as passed.
        tv_video.setText("视频[" + progress + "%]");
        progress_video.setProgress(progress);
    }

    /**
     * 设置音频进度
     */
    public void setAudioProgress(int progress) {
        tv_audio.setText("音频[" + progress + "%]");
        progress_audio.setProgress(progress);
    }

    public void setButton(String text) {
        button.setText(text);
        // Relabelling also installs a new listener with the same dismiss behaviour as the default
        // one.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setButton(boolean buttonEnable) {
        // The button and its divider line_bottom are shown or hidden together, so no divider is
        // left behind when the button is gone.
        if (buttonEnable) {
            button.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
            line_bottom.setVisibility(View.GONE);
        }
    }
}
