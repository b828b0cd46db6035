/*
 * Shows a dialog holding one image whose background frame animation runs only while the dialog is
 * visible: show() starts the animation before displaying the dialog, and dismiss() stops it before
 * closing.
 */
package com.privevia.assemble.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.privevia.assemble.R;

/**
 * 页面加载过程中的等待对话框
 */

public class LoadingDialog extends Dialog {
    private ImageView mLoadingImageView;

    public static class Instance {
    }

    public LoadingDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Every constructor sets the layout here, so mLoadingImageView is ready before show() or
        // dismiss() is called.
        setContentView(R.layout.bm_loading_dialog);
        mLoadingImageView = findViewById(R.id.loading_image_view);
    }

    @Override
    public void show() {
        // The image's background in bm_loading_dialog must be an AnimationDrawable; any other
        // drawable fails this cast with ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImageView.getBackground();
        animationDrawable.start();
        super.show();
    }

    @Override
    public void dismiss() {
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImageView.getBackground();
        animationDrawable.stop();
        super.dismiss();
    }
}
