/*
 * Builds a dialog with a title, a message and up to two buttons as a DialogFragment. Builder
 * collects texts and listeners, and create() stores the whole Builder as a Serializable argument.
 * onCreate reads it back into fields, onCreateView picks the layouts for two ViewStubs from
 * whether a title and which listeners exist, and onViewCreated fills in the texts and wires the
 * buttons. A button click only forwards the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to its
 * listener; the dialog stays open unless that listener dismisses it.
 */
package com.privevia.assemble.views.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privevia.assemble.R;

import java.io.Serializable;

/**
 * Fragment Dialog
 */

public class FragmentDialog extends DialogFragment {
    /**
     * For using DialogFragment, use this tag as fragment instance name
     */
    public static final String TAG = "com.privevia.assemble.views.dialog.FragmentDialog";

    /**
     * Values passed as the which argument of OnClickListener.onClick.
     */
    public static final int BUTTON_NEGATIVE = -1;
    public static final int BUTTON_POSITIVE = 1;

    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private FragmentDialog.OnClickListener mPositiveListener;
    private String mNegativeText;
    private FragmentDialog.OnClickListener mNegativeListener;
    private View mContentView;
    private ViewStub mContentViewStub;
    private ViewStub mButtonsViewStub;
    @Nullable
    private TextView mTitleTextView;
    @Nullable
    private TextView mMessageTextView;
    @Nullable
    private Button mPositiveButton;
    @Nullable
    private Button mNegativeButton;

    public FragmentDialog() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set by Builder.create(); a FragmentDialog made with the bare
        // constructor has none, and getArguments() returns null here.
        Builder builder = (Builder) getArguments().getSerializable("builder");
        if (null != builder) {
            mTitle = builder.title;
            mMessage = builder.message;
            mPositiveText = builder.positiveText;
            mPositiveListener = builder.positiveListener;
            mNegativeText = builder.negativeText;
            mNegativeListener = builder.negativeListener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Drops the window's title bar, so any title comes from the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = inflater.inflate(R.layout.bm_fragment_dialog_layout, null);
        mContentViewStub = mContentView.findViewById(R.id.content_view_stub);
        mButtonsViewStub = mContentView.findViewById(R.id.buttons_view_stub);
        //set content view layout depends on title exists or not
        int contentViewLayoutRes = TextUtils.isEmpty(mTitle) ? R.layout.bm_fragment_dialog_content_no_title_layout : R.layout.bm_fragment_dialog_content_layout;
        mContentViewStub.setLayoutResource(contentViewLayoutRes);
        //set buttons view layout depends on positive listener and negative listener
        @LayoutRes int buttonsViewLayoutRes = 0;
        // Both listeners select the two-button layout and one listener selects the single-button
        // layout; with neither, no layout is set on the stub here.
        if (null != mPositiveListener && null != mNegativeListener) {
            buttonsViewLayoutRes = R.layout.bm_fragment_dialog_pair_buttons_layout;
        } else if (null != mPositiveListener || null != mNegativeListener) {
            buttonsViewLayoutRes = R.layout.bm_fragment_dialog_single_button_layout;
        }
        if (0 != buttonsViewLayoutRes) {
            mButtonsViewStub.setLayoutResource(buttonsViewLayoutRes);
        }
        //inflate layout from stub
        View contentView = mContentViewStub.inflate();
        mTitleTextView = contentView.findViewById(R.id.title_text_view);
        mMessageTextView = contentView.findViewById(R.id.message_text_view);
        View buttonsView = mButtonsViewStub.inflate();
        mPositiveButton = buttonsView.findViewById(R.id.positive_button);
        mNegativeButton = buttonsView.findViewById(R.id.negative_button);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The title is written only when it is non-empty, the same test that chose between the
        // title and no-title layouts.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTextView.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            mMessageTextView.setText(mMessage);
        }
        // The null check on the button covers a layout that has no view with that id.
        if (null != mPositiveListener && null != mPositiveButton) {
            mPositiveButton.setText(mPositiveText);
            //set positive button on click listener
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPositiveListener.onClick(FragmentDialog.this, BUTTON_POSITIVE);
                }
            });
        }
        if (null != mNegativeListener && null != mNegativeButton) {
            mNegativeButton.setText(mNegativeText);
            //set negative button on click listener
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNegativeListener.onClick(FragmentDialog.this, BUTTON_NEGATIVE);
                }
            });
        }
    }

    /**
     * FragmentDialog.Builder that supports chain invocation
     */
    public static class Builder implements Serializable {
        String title;
        String message;
        String positiveText;
        // The listeners are kept through a recreation in the same process but are not written
        // when the saved state is parcelled, since a listener is seldom Serializable.
        transient FragmentDialog.OnClickListener positiveListener;
        String negativeText;
        transient FragmentDialog.OnClickListener negativeListener;

        public Builder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(@NonNull String text, @NonNull FragmentDialog.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@NonNull String text, @NonNull FragmentDialog.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Stores this Builder under the "builder" key that onCreate reads back. After being
         * parcelled, a restored dialog keeps its texts but has null listeners, so onCreateView
         * sets up no buttons.
         */
        public FragmentDialog create() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("builder", this);
            FragmentDialog fragmentDialog = new FragmentDialog();
            fragmentDialog.setArguments(bundle);
            return fragmentDialog;
        }
    }

    /**
     * Callback for FragmentDialog on-click event
     */
    public interface OnClickListener {
        /**
         * which is BUTTON_POSITIVE (1) or BUTTON_NEGATIVE (-1).
         */
        void onClick(FragmentDialog fragmentDialog, int which);
    }
}
