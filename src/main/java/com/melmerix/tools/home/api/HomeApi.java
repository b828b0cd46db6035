/*
 * Fetches home-screen data by issuing a GET to the given URL. BaseSmartApi.request parses the
 * response into ApiResult<HomeEntity> and reports it through the callback.
 */
package com.melmerix.tools.home.api;

import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiCallback;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.network.api.smart.BaseSmartApi;
import com.privevia.network.http.Http;
import com.melmerix.tools.home.viewmodel.entity.HomeEntity;

/**
 *
 * 首页Api
 *
 */
public class HomeApi extends BaseSmartApi {

    public void getHomeInfo(String url, final ApiCallback<HomeEntity> callback) {
        Http get = Http.get(url);
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so fastjson
        // can build HomeEntity inside ApiResult.
        request(get, new TypeReference<ApiResult<HomeEntity>>() {}, callback);
    }
}
