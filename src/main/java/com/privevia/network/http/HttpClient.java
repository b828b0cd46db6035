/*
 * Builds the shared OkHttpClient from an HttpConfig. It adds the config's interceptors in list
 * order, plus the SSL socket factory and hostname verifier when they are set. getInstance returns
 * null until init has run, and each later init replaces the client.
 */
package com.privevia.network.http;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 持有按 HttpConfig 构建的 OkHttpClient
 */
public class HttpClient {

    /**
     * volatile, so a client built by init on one thread is visible to readers on others.
     */
    private static volatile OkHttpClient sClient;

    public static void init(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : config.mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        if (config.mSslSocketFactory != null) {
            builder.sslSocketFactory(config.mSslSocketFactory, config.mTrustManager);
        }
        if (config.mHostnameVerifier != null) {
            builder.hostnameVerifier(config.mHostnameVerifier);
        }
        sClient = builder.build();
    }

    public static OkHttpClient getInstance() {
        return sClient;
    }
}
