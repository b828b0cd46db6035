/*
 * Gives API subclasses two request helpers. Each enqueues an Http call and turns its transport
 * callback into a simpler one. The typed helper parses the body into an ApiResult and splits
 * success from failure by its code. The JSON helper passes the raw object through unchanged. In
 * both, a null body or a transport error becomes onFail with a message, and onStart does nothing.
 */
package com.privevia.network.api.smart;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.base.BaseApi;
import com.privevia.network.http.Http;
import com.privevia.network.http.HttpException;
import com.privevia.network.http.RequestCallback;

import java.util.Map;

/**
 * Sends a request and hands the parsed result to the callback on the main thread.
 */
public class BaseSmartApi extends BaseApi {

    /**
     * A result whose code is not 0 goes to onFail with its msg.
     */
    protected <T> void request(Http http, TypeReference<ApiResult<T>> type, final ApiCallback<T> callback) {
        http.enqueue(type, new RequestCallback<ApiResult<T>>() {
            @Override
            public void onStart(Http http) {
            }

            @Override
            public void onSuccess(ApiResult<T> result, Map<String, String> headers) {
                // A body that parsed to null is reported as a failure instead of handing null data
                // to the caller.
                if (result == null) {
                    callback.onFail("empty response");
                } else if (result.code != 0) {
                    // For example, {code: 1, msg: "bad"} calls onFail("bad"), and any data in that
                    // result is dropped.
                    callback.onFail(result.msg);
                } else {
                    callback.onSuccess(result.data);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                // The transport error's message becomes the failure text; the exception itself is
                // not passed on.
                callback.onFail(e.getMessage());
            }
        });
    }

    protected void request(Http http, TypeReference<JSONObject> type, final JsonCallback callback) {
        http.enqueue(type, new RequestCallback<JSONObject>() {
            @Override
            public void onStart(Http http) {
            }

            @Override
            public void onSuccess(JSONObject json, Map<String, String> headers) {
                if (json == null) {
                    callback.onFail("empty response");
                } else {
                    // Unlike the typed helper, there is no code check here; the caller must read
                    // success from the JSON itself.
                    callback.onResult(json);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                callback.onFail(e.getMessage());
            }
        });
    }
}
