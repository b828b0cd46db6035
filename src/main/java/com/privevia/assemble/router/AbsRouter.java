/*
 * Fluent builder that launches an Activity from an Intent, a configured schema string or an
 * http(s) URL. Setters store the context, activity, flags, extras, interceptor and callback in
 * fields and return the subclass instance from getInstance, so calls chain; jump or jumpForResult
 * then resolves the target, and commit resets every field, so each chain is one launch. Strings
 * matching a subclass-supplied prefix have their query parameters copied into the extras, and
 * RouterTable maps the schema, or the web-view schema for URLs, to a Rule whose class is loaded by
 * reflection, with an implicit Intent built from the rule's action as fallback. Failures reach the
 * callback's onFail as a numeric code through RouterError.get.
 */
package com.privevia.assemble.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.privevia.assemble.router.i.IRouterInterceptor;
import com.privevia.assemble.router.i.IRouterResultCallback;
import com.privevia.assemble.router.parse.Rule;
import com.privevia.assemble.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

abstract class AbsRouter {


    private String tag = "router ";

    /**
     * mContext is used first when building the reflected Intent, but mActivity is used first when
     * starting it.
     */
    public VpRouter context(Context context) {
        this.mContext = context;
        return getInstance();
    }

    //针对Fragment作特殊处理
    public VpRouter fragment(Fragment fragment) {
        // Only the host Activity is kept, so for-result launches go through
        // Activity.startActivityForResult and the result arrives at the Activity.
        this.mActivity = fragment.getActivity();
        return getInstance();
    }

    public VpRouter activity(Activity activity) {
        this.mActivity = activity;
        return getInstance();
    }

    /**
     * Applied with setFlags, which replaces any flags already on the Intent; -1 means not set.
     */
    public VpRouter flags(int flags) {
        this.mFlags = flags;
        return getInstance();
    }

    /**
     * Overrides getDefaultWebviewSchema for one jump only, since commit clears it.
     */
    public VpRouter webView(String schema) {
        this.mWebViewSchema = schema;
        return getInstance();
    }

    public void jump(Object schemaOrIntent) {
        // -1 marks a plain start; commit runs afterwards whether or not the launch succeeded.
        jump(schemaOrIntent, -1);
        commit();
    }

    public void jumpForResult(Object schemaOrIntent, int requestCode) {
        if (requestCode < 0) {
            LogUtil.i(tag + "invalid requestCode,requestCode must >=0");
            onError(3);
        }
        if (mActivity == null) {
            LogUtil.i(tag + "startActivityForResult need Activity context , please setActivity or setFragment before");
            onError(2);
        }
        jump(schemaOrIntent, requestCode);
        commit();
    }

    public VpRouter setInterceptor(IRouterInterceptor interceptor) {
        this.mInterceptor = interceptor;
        return getInstance();
    }

    public VpRouter setResultCallback(IRouterResultCallback callback) {
        this.mResultCallback = callback;
        return getInstance();
    }


    /**
     * A target that is neither an Intent nor a String matches no branch and reports nothing.
     */
    void jump(Object schemaOrIntent, int requestCode) {
        if (schemaOrIntent == null) {
            LogUtil.i(tag + "target is null");
            onError(4);
            return;
        }
        if (schemaOrIntent instanceof Intent) {//传递过来的是一个Intent
            LogUtil.i(tag + "target is Intent");
            startForResultWithIntent((Intent) schemaOrIntent, requestCode);
        } else if (schemaOrIntent instanceof String) {//传递过来的是一个协议 schema/http地址
            String target = (String) schemaOrIntent;
            LogUtil.i(tag + "target : " + target);
            if (TextUtils.isEmpty(target)) {
                LogUtil.i(tag + "target is empty");
                onError(4);
                return;
            }
            if (isConfigedSchemaPrefix(target)) {//是否是配置好的schema
                parseUrlParams2Bundle(target);//解析schema参数
                target = filterSchema(target);//schema不要附带参数
                startWithSchema(target, requestCode);
            } else if (target.startsWith("http:") || target.startsWith("https:")) {//跳转到h5页面
                parseUrlParams2Bundle(target);
                startWithHttp(target, requestCode);
            } else {
                LogUtil.i(tag + "invalid url or schema:" + target);
                onError(5);
            }
        }
    }

    boolean isConfigedSchemaPrefix(String scheme) {
        boolean isConfigedScheme = false;
        // A null or empty prefix list always returns false, so the string then goes to the http
        // check.
        if (getSchemaPrefixList() != null && getSchemaPrefixList().size() > 0) {
            for (String prefix : getSchemaPrefixList()) {
                if (scheme.startsWith(prefix)) {
                    isConfigedScheme = true;
                    break;
                }
            }
        }
        return isConfigedScheme;
    }

    void startWithSchema(final String schema, final int requestCode) {

        // The lookup uses the schema with its query already removed.
        Rule rule = RouterTable.get().getRule(schema);
        if (rule != null) {
            String className = rule.getClazz();
            Class clazz = reflectClazz(className);
            if (clazz != null) {
                LogUtil.i(tag + "通过反射启动intent(" + rule.getClazz() + ")");
                // Null url means no WEB_URL extra is added for schema targets.
                startWithReflect(clazz, requestCode, null);
            } else {
                LogUtil.i(tag + "反射获取class失败 " + rule.getClazz());
                LogUtil.i(tag + "通过隐式意图启动intent");
                startWithAction(rule.getAction(), requestCode, null);
            }
        } else {
            LogUtil.i(tag + "startWithSchema, rule is null");
            onError(18);
        }
    }

    void startWithHttp(String url, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.i(tag + "startWithHttp url is empty");
            onError(16);
            return;
        }
        String webviewSchema;
        // The per-jump schema from webView wins over the subclass default.
        if (TextUtils.isEmpty(this.mWebViewSchema)) {
            webviewSchema = getDefaultWebviewSchema();
        } else {
            webviewSchema = mWebViewSchema;
        }
        if (TextUtils.isEmpty(webviewSchema)) {
            LogUtil.i(tag + "webviewSchema is empty");
            onError(8);
            return;
        }
        Rule rule = RouterTable.get().getRule(webviewSchema);
        if (rule != null) {
            String className = rule.getClazz();
            Class clazz = reflectClazz(className);
            if (clazz != null) {
                LogUtil.i(tag + "通过反射启动intent(" + rule.getClazz() + ")");
                LogUtil.i(tag + "通过反射启动intent");
                startWithReflect(clazz, requestCode, url);
            } else {
                LogUtil.i(tag + "反射获取class失败 " + rule.getClazz());
                LogUtil.i(tag + "通过隐式意图启动intent");
                startWithAction(rule.getAction(), requestCode, url);
            }
        } else {
            LogUtil.i(tag + "startWithHttp rule is null");
            onError(9);
        }
    }


    void startWithReflect(Class cla, int requestCode, String url) {
        Intent intent = null;
        // When both are set, the Intent is built from mContext.
        if (mContext != null) {
            intent = new Intent(mContext, cla);
        } else if (mActivity != null) {
            intent = new Intent(mActivity, cla);
        }
        if (intent == null) {
            LogUtil.i(tag + "intent is null, invalid package Context!");
            onError(6);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(WEB_URL, url);
        }
        startForResultWithIntent(intent, requestCode);
    }

    void startWithAction(String intentAction, int requestCode, String url) {
        // An empty action reports code 7 and nothing is started.
        if (!TextUtils.isEmpty(intentAction)) {
            Intent intent = new Intent();
            intent.setAction(intentAction);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra(WEB_URL, url);
            }
            startForResultWithIntent(intent, requestCode);
        } else {
            LogUtil.i(tag + "startWithSchema intentAction is empty");
            onError(7);
        }
    }

    void startForResultWithIntent(Intent intent, int requestCode) {
        // The interceptor runs before every start path; cancel aborts before any Intent is
        // launched.
        if (mInterceptor != null) {
            boolean isCancel = mInterceptor.cancel();
            if (isCancel) {
                LogUtil.i(tag + "interceptor canceled this jump");
                onError(17);
                return;
            }
            Bundle addExtras = mInterceptor.addExtras();
            if (addExtras != null) {
                if (mBundle != null) {
                    // putAll overwrites keys already set by extra or by URL parameters.
                    mBundle.putAll(addExtras);
                } else {
                    // The interceptor's own Bundle is adopted, so commit's clear() later empties
                    // that same object.
                    mBundle = addExtras;
                }
            }
        }
        //启动之前参数的配置
        if (requestCode == -1) { //非resultForActivity
            if (mActivity != null) {
                if (mBundle != null) {
                    intent.putExtras(mBundle);
                }
                if (mFlags != -1) {
                    intent.setFlags(mFlags);
                }
                mActivity.startActivity(intent);
                if (this.mResultCallback != null) {
                    // onSuccess is called as soon as startActivity returns without throwing.
                    this.mResultCallback.onSuccess();
                }
            } else if (mContext != null) {
                if (mBundle != null) {
                    intent.putExtras(mBundle);
                }
                if (mFlags != -1) {
                    intent.setFlags(mFlags);
                }
                mContext.startActivity(intent);
                if (this.mResultCallback != null) {
                    this.mResultCallback.onSuccess();
                }
            } else {
                LogUtil.i(tag + "startActivity fail , mActivity or mContext is null");
                onError(1);
            }
        } else { //如果是resultForActivity 使用Activity对象
            // For-result starts need mActivity; a router holding only mContext reports code 2.
            if (mActivity != null) {
                if (mBundle != null) {
                    intent.putExtras(mBundle);
                }
                if (mFlags != -1) {
                    intent.setFlags(mFlags);
                }
                mActivity.startActivityForResult(intent, requestCode);
                if (this.mResultCallback != null) {
                    this.mResultCallback.onSuccess();
                }
            } else {
                LogUtil.i(tag + "startActivityForResult fail , mActivity is null");
                onError(2);
            }
        }
    }

    /**
     * Resets all per-jump state so settings from one chain never leak into the next; mFlags
     * returns to its -1 sentinel.
     */
    void commit() {
        if (mBundle != null) {
            mBundle.clear();
            mBundle = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
        if (mInterceptor != null) {
            mInterceptor = null;
        }
        if (mResultCallback != null) {
            mResultCallback = null;
        }
        if (mWebViewSchema != null) {
            mWebViewSchema = null;
        }
        mFlags = -1;
    }


    private Context mContext;
    private Activity mActivity;
    private IRouterInterceptor mInterceptor;
    private IRouterResultCallback mResultCallback;
    private Bundle mBundle;
    /**
     * -1 means no flags were set, so setFlags is skipped.
     */
    private int mFlags = -1;
    private String mWebViewSchema;

    /**
     * Extra key under which the target page receives the URL.
     */
    private static final String WEB_URL = "web_url";


    /**
     * 拓展extra
     */
    public VpRouter extra(String key, Object value) {
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        if (value instanceof String) {
            mBundle.putString(key, (String) value);
        } else if (value instanceof String[]) {
            mBundle.putStringArray(key, (String[]) value);
        } else if (value instanceof Byte) {
            mBundle.putByte(key, (Byte) value);
        } else if (value instanceof byte[]) {
            mBundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof Short) {
            mBundle.putShort(key, (Short) value);
        } else if (value instanceof short[]) {
            mBundle.putShortArray(key, (short[]) value);
        } else if (value instanceof Character) {
            mBundle.putChar(key, (Character) value);
        } else if (value instanceof char[]) {
            mBundle.putCharArray(key, (char[]) value);
        } else if (value instanceof Boolean) {
            mBundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof boolean[]) {
            mBundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof Double) {
            mBundle.putDouble(key, (Double) value);
        } else if (value instanceof double[]) {
            mBundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof Float) {
            mBundle.putFloat(key, (Float) value);
        } else if (value instanceof float[]) {
            mBundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof Integer) {
            mBundle.putInt(key, (Integer) value);
        } else if (value instanceof int[]) {
            mBundle.putIntArray(key, (int[]) value);
        } else if (value instanceof Serializable) {
            mBundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            mBundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Parcelable[]) {
            mBundle.putParcelableArray(key, (Parcelable[]) value);
        }
        return getInstance();
    }

    // 参数例如 ?a=1&b=2&c=3&d=4
    void parseUrlParams2Bundle(String url) {
        // Values are stored as unparsed strings: "?a=1&b=2" gives a="1" and b="2". A pair that
        // does not split into exactly two parts, such as "a=" or "a=b=c", reports code 19 and the
        // loop goes on.
        if (url == null) return;
        url = url.trim();
        int splitIndex = url.indexOf("?");
        if (splitIndex > -1) {
            String[] params = url.substring(splitIndex + 1).split("&");
            if (params.length > 0) {
                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                for (String param : params) {
                    String[] keyValue = param.split("=");
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        mBundle.putString(key, value);
                    } else {
                        onError(19);
                    }
                }
            }
        }
    }

    //获取协议头schema
    String filterSchema(String schema) { //参数例如 ?a=1&b=2&c=3&d=4
        // Without a "?" the string comes back unchanged.
        int splitIndex = schema.indexOf("?");
        if (splitIndex > -1) schema = schema.substring(0, splitIndex);
        return schema;
    }

    /**
     * 获取class对象通过反射
     */
    public Class reflectClazz(String className) {
        // A null result makes callers fall back to the rule's action.
        if (TextUtils.isEmpty(className)) return null;
        Class cla = null;
        try {
            // Class.forName loads and initializes the class by its fully qualified name.
            cla = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtil.i(tag + "reflectClazz ClassNotFoundException");
        }
        return cla;
    }

    void onError(int errorCode) {
        // Without a callback, errors are only logged where they occur.
        if (mResultCallback != null) {
            mResultCallback.onFail(RouterError.get(errorCode));
        }
    }

    /**
     * Subclass hooks: the fallback web-view schema, the prefixes that mark a string as a schema,
     * and the instance every builder method returns.
     */
    abstract String getDefaultWebviewSchema();

    /**
     * 需要配置下的schema的前缀
     */
    abstract List<String> getSchemaPrefixList();

    abstract VpRouter getInstance();
}
