/*
 * Ordered map of request header names to values that converts to OkHttp Headers. A repeated name
 * keeps the last value added, and merge copies the other holder's entries over this one's.
 */
package com.privevia.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * 请求头
 */
public class HttpHeader {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public HttpHeader add(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public HttpHeader merge(HttpHeader header) {
        if (header != null) {
            mHeaders.putAll(header.mHeaders);
        }
        return this;
    }

    public Headers convert() {
        return Headers.of(mHeaders);
    }
}
