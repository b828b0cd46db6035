/*
 * Keeps four text fields showing one number in bases 2, 8, 10 and 16 in step with each other. Each
 * field has its own TextWatcher, whose afterTextChanged passes the field's radix and text to
 * onChanged. onChanged rewrites the other three fields through NumConverUtil.baseNumConver. So
 * that these setText calls do not fire the watchers again, onChanged detaches all four watchers
 * first and reattaches them at the end. init must therefore have created the watchers before any
 * edit arrives.
 */
package com.melmerix.tools.unit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privevia.assemble.utils.LogUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.unit.utils.NumConverUtil;

public class NumberFragment extends Fragment{
    private EditText et_2;
    private EditText et_8;
    private EditText et_16;
    private EditText et_10;
    /**
     * Cached on first inflate, so init and the watcher setup run once per fragment instance.
     */
    private View fragmentView;
    /**
     * Each TYPE value equals the radix of its field, and onChanged compares against these to
     * choose the source base.
     */
    private static final int TYPE_2 = 2;
    private static final int TYPE_8 = 8;
    private static final int TYPE_10 = 10;
    private static final int TYPE_16 = 16;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_number , container , false);
            init();
        }
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        //注册控件
        et_2 = fragmentView.findViewById(R.id.et_2);
        et_8 = fragmentView.findViewById(R.id.et_8);
        et_10 = fragmentView.findViewById(R.id.et_10);
        et_16 = fragmentView.findViewById(R.id.et_16);
        //添加监听
        tw2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, deletions included, with the field's full current text.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                onChanged(TYPE_2, str);
            }
        };
        et_2.addTextChangedListener(tw2);
        tw8 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                onChanged(TYPE_8, str);
            }
        };
        et_8.addTextChangedListener(tw8);
        tw10 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                onChanged(TYPE_10, str);
            }
        };
        et_10.addTextChangedListener(tw10);
        tw16 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                onChanged(TYPE_16, str);
            }
        };
        et_16.addTextChangedListener(tw16);
    }

    /**
     * 有变化
     * @param type
     * @param str
     */
    public void onChanged(@TYPE int type , String str){
        // Logs the radix and the raw text of each edit.
        LogUtil.d("type:"+type+",str:"+str);
        // Without detaching first, each setText below would trigger a watcher, which would call
        // onChanged again and rewrite the field that started the change.
        removeTextWatcher();
        // Clearing one field blanks all four; the edited field is already empty, so in effect only
        // the other three change.
        if(TextUtils.isEmpty(str)) {
            et_2.setText("");
            et_8.setText("");
            et_10.setText("");
            et_16.setText("");
        }else if(TYPE_2 == type){
            String str8 = NumConverUtil.baseNumConver(str,2,8);
            et_8.setText(str8);
            String str10 = NumConverUtil.baseNumConver(str,2,10);
            et_10.setText(str10);
            String str16 = NumConverUtil.baseNumConver(str,2,16);
            et_16.setText(str16);
        }else if(TYPE_8 == type){
            String str2 = NumConverUtil.baseNumConver(str,8,2);
            et_2.setText(str2);
            String str10 = NumConverUtil.baseNumConver(str,8,10);
            et_10.setText(str10);
            String str16 = NumConverUtil.baseNumConver(str,8,16);
            et_16.setText(str16);
        }else if(TYPE_10 == type){
            String str2 = NumConverUtil.baseNumConver(str,10,2);
            et_2.setText(str2);
            String str8 = NumConverUtil.baseNumConver(str,10,8);
            et_8.setText(str8);
            String str16 = NumConverUtil.baseNumConver(str,10,16);
            et_16.setText(str16);
        }else if(TYPE_16 == type){
            String str2 = NumConverUtil.baseNumConver(str,16,2);
            et_2.setText(str2);
            String str8 = NumConverUtil.baseNumConver(str,16,8);
            et_8.setText(str8);
            String str10 = NumConverUtil.baseNumConver(str,16,10);
            et_10.setText(str10);
        }
        // Reattached only after every update, so the next user edit is heard again.
        addTextWatcher();
    }
    /**
     * Kept in fields rather than left anonymous so removeTextWatcher can detach exactly the
     * instances init attached. They are assigned in init, which runs from onCreateView, so both
     * helper methods need the view to exist first.
     */
    private TextWatcher tw2;
    private TextWatcher tw8;
    private TextWatcher tw16;
    private TextWatcher tw10;
    void removeTextWatcher(){
        et_2.removeTextChangedListener(tw2);
        et_8.removeTextChangedListener(tw8);
        et_16.removeTextChangedListener(tw16);
        et_10.removeTextChangedListener(tw10);
    }
    void addTextWatcher(){
        et_2.addTextChangedListener(tw2);
        et_8.addTextChangedListener(tw8);
        et_16.addTextChangedListener(tw16);
        et_10.addTextChangedListener(tw10);
    }

    /**
     * Has no elements, retention or target, so it only labels the type parameter of onChanged and
     * enforces nothing.
     */
    @interface TYPE {}
}
