/*
 * Callbacks for one request: a start notice, then either success with the body and headers, or
 * failure.
 */
package com.privevia.network.http;

import java.util.Map;

/**
 * 请求回调；onSuccess 和 onFailure 在主线程执行
 */
public interface RequestCallback<T> {

    void onStart(Http http);

    void onSuccess(T t, Map<String, String> headers);

    void onFailure(HttpException e);
}
