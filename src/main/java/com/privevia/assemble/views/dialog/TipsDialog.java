/*
 * Builds a message dialog with an optional icon and one optional button through
 * TipsDialog.Builder. The Builder only stores settings. create() inflates the layout, hides each
 * part whose setting is missing, wires the button to call the listener and then dismiss, and sizes
 * the window to 70% of the display width. The dialog uses the BmCustomDialog style and is not
 * cancelable unless setCancelable(true) is called.
 */
package com.privevia.assemble.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevia.assemble.R;

/**
 * 提示框
 * <p>
 * 有提示信息和一个按钮，点击按钮提示框消失
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context);
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        private CharSequence message;
        private String buttonText;
        private DialogInterface.OnClickListener btnClickListener;
        /**
         * create() hides the icon view for this value, so setIcon(-1) also removes an icon.
         */
        private int icon = -1;//-1表示没有图标
        //内容区域
        @SuppressWarnings("unused")
        private View contentView;

        /**
         * Defaults to false, so the back key does not close the dialog unless this is enabled.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // Resolves the string resource at once with the Builder's context, keeping any styled
            // text as a CharSequence.
            this.message = context.getText(message);
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the button text and button click listener.
         */
        public Builder setButton(String text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.btnClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @SuppressLint("InflateParams")
        public TipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TipsDialog dialog = new TipsDialog(context, R.style.BmCustomDialog);//使用自定义的dialog样式
            dialog.setCancelable(cancelable);//设置是否能通过返回键或其他键触发Dialog消失
            // Inflated without a parent; the layout params come from addContentView below.
            View layout = inflater.inflate(R.layout.bm_tips_dialog_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));//设置dialog的布局样式
            TextView tv_message = layout.findViewById(R.id.tv_message);
            Button btn_ok = layout.findViewById(R.id.btn_ok);
            ImageView iv_icon = layout.findViewById(R.id.iv_icon);
            //设置确定的按钮
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener, if set, runs first; the dialog is then dismissed either way.
                    if (null != btnClickListener) {
                        btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            //设置按钮的文本
            if (!TextUtils.isEmpty(buttonText)) {
                btn_ok.setText(buttonText);
            } else {//没有内容
                btn_ok.setVisibility(View.GONE);
            }

            // An empty message hides the text view instead of leaving a blank gap.
            if (!TextUtils.isEmpty(message)) {
                tv_message.setText(message);
            } else {//没有内容
                tv_message.setVisibility(View.GONE);
            }
            //设置图片
            if (icon == -1)
                iv_icon.setVisibility(View.GONE);
            else
                iv_icon.setImageResource(icon);

            // Sets the same inflated layout as the content view, replacing the window content
            // added by addContentView above.
            dialog.setContentView(layout);
            // Needs an Activity context for this cast; for example, a 1080-pixel-wide display
            // gives a 756-pixel-wide dialog.
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();//获取默认显示
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes(); //获取对话框当前的参值
            windowParams.width = (int) (defaultDisplay.getWidth() * 0.7);//dialog的宽度是屏幕的0.7
            dialog.getWindow().setAttributes(windowParams);
            return dialog;
        }
    }
}
