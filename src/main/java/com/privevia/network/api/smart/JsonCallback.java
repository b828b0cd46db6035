/*
 * Receives either a raw JSON response object or a failure message from BaseSmartApi's JSON request
 * helper.
 */
package com.privevia.network.api.smart;

import com.alibaba.fastjson.JSONObject;

public interface JsonCallback {

    void onResult(JSONObject json);

    void onFail(String msg);
}
