/*
 * Gathers network settings in one process-wide instance through chained calls: context, debug
 * logging, common headers and params, interceptors and TLS objects. HttpClient.init copies the
 * interceptor and TLS fields into a new builder, so changes to them made after init reach no
 * existing client until init runs again.
 */
package com.privevia.network.http;

import android.content.Context;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * Http 配置，HttpClient.init 按它构建 OkHttpClient
 */
public class HttpConfig {

    private static HttpConfig sInstance;

    Context mContext;
    /**
     * The common header and param holders are final and created with the config; callers add to
     * them rather than replace them.
     */
    final HttpHeader commonHeader = new HttpHeader();
    final HttpParam commonParam = new HttpParam();
    final List<Interceptor> mInterceptors = new ArrayList<>();
    SSLSocketFactory mSslSocketFactory;
    X509TrustManager mTrustManager;
    HostnameVerifier mHostnameVerifier;

    /**
     * Creates the single instance lazily. It is synchronized, so two first callers cannot each
     * create their own instance.
     */
    public static synchronized HttpConfig getInstance() {
        if (sInstance == null) {
            sInstance = new HttpConfig();
        }
        return sInstance;
    }

    public HttpConfig with(Context context) {
        mContext = context;
        return this;
    }

    public HttpConfig debug(boolean debug) {
        // Sets the global flag that Utils.e and Utils.i check, so it switches logging for the
        // whole library, not just this config.
        Http.isDebug = debug;
        return this;
    }

    public HttpConfig addCommonHeader(String key, String value) {
        // Adding the same key again overwrites the earlier value, because the header map is keyed
        // by name.
        commonHeader.add(key, value);
        return this;
    }

    /**
     * Trusts whatever certificate the server presents (debug builds only).
     */
    public HttpConfig certificates() {
        X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            mSslSocketFactory = sslContext.getSocketFactory();
            mTrustManager = trustManager;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * Accepts any host name (debug builds only).
     */
    public HttpConfig hostnameVerifier() {
        mHostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
        return this;
    }

    /**
     * BaseApi adds its interceptor on every init, so an interceptor of a class already added
     * replaces the earlier one instead of running twice.
     */
    public HttpConfig addInterceptor(Interceptor interceptor) {
        // Walks backwards so that removing entry i does not shift entries still to be checked.
        // Example: [A1, B, A2] plus A3 removes A2, then A1, and leaves [B, A3]. Classes must match
        // exactly, so a subclass counts as a different class.
        for (int i = mInterceptors.size() - 1; i >= 0; i--) {
            if (mInterceptors.get(i).getClass() == interceptor.getClass()) {
                mInterceptors.remove(i);
            }
        }
        // The new interceptor goes last, so OkHttp runs it after those already in the list.
        mInterceptors.add(interceptor);
        return this;
    }
}
