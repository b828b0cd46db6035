/*
 * Stores a static application context and debug flag and uses them to configure and initialise the
 * shared Http client.
 */
package com.privevia.network.api.base;

import android.content.Context;

import com.privevia.network.http.Http;
import com.privevia.network.http.HttpConfig;
import com.privevia.network.http.NetworkStatsInterceptor;

public class BaseApi {

    protected static Context mContext = null;
    protected static boolean isDebug = false;

    /**
     * Reuses the context and flag from the last static initHttp call, so that call must come
     * first.
     */
    public BaseApi() {
        initHttp(mContext, isDebug);
    }

    public static void initHttp(Context context, boolean debug) {
        mContext = context.getApplicationContext();
        isDebug = debug;

        HttpConfig config = HttpConfig.getInstance()
                .with(mContext)
                .debug(isDebug)
                .addCommonHeader("Keep-Alive", "4");
        // Debug builds configure certificates and hostname verification; other builds add
        // NetworkStatsInterceptor instead.
        if (isDebug) {
            config.certificates()
                    .hostnameVerifier();
        } else {
            config.addInterceptor(new NetworkStatsInterceptor(mContext));
        }

        Http.init(config);
    }
}
