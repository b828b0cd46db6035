/*
 * Fetches the remote ad switch for this app's channel, version and package, and stores it through
 * AdConfigManager so that later isAdOpen checks see it. getAdControl sends the request through the
 * inherited request method. In the callback it either saves the matching config_value and reports
 * the parsed record, or clears the stored switch and reports failure. Every failure path clears
 * the switch, so a failed fetch removes any value saved by an earlier fetch.
 */
package com.privevia.shell.advertisement.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.assemble.global.ApplicationGlobal;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.assemble.utils.PackageUtil;
import com.privevia.network.api.smart.BaseSmartApi;
import com.privevia.network.api.smart.JsonCallback;
import com.privevia.network.http.Http;
import com.privevia.shell.advertisement.api.domain.AdControlDO;

import java.util.List;

/**
 * 广告API
 */

public class AdApi extends BaseSmartApi {

    /**
     * apiCallBack may be null, and each branch checks it before calling; the stored switch is
     * updated either way.
     */
    public void getAdControl(final ApiAdControlCallBack apiCallBack) {
        Http http = Http.get("http://cms.adconfig.example/index.php/Admin/Config/api");
        String channel = PackageUtil.getChannel(ApplicationGlobal.getAppContext());
        http.param("channel", channel);
        String version = PackageUtil.getVersionName(ApplicationGlobal.getAppContext());
        http.param("version", version);
        String pkg = PackageUtil.getPackageName(ApplicationGlobal.getAppContext());
        http.param("package", pkg);
        // The same key is matched against config_key in the response, so the two strings must stay
        // equal.
        http.param("key", "adControl");

        LogUtil.d("channel: " + channel);
        LogUtil.d("version: " + version);
        LogUtil.d("package: " + pkg);
        LogUtil.d("key: adControl");
        LogUtil.d(http.getParams().toString());

        request(http, new TypeReference<JSONObject>() {
        }, new JsonCallback() {
            @Override
            public void onResult(JSONObject json) {
                LogUtil.d("getAdControl http json result:" + json.toJSONString());
                JSONArray jsonArray = json.getJSONArray("data");
                // A missing or empty data array is handled like a response with no matching entry:
                // the switch is cleared and onFail is reported.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<AdControlDO> list = JSON.parseArray(jsonArray.toJSONString(), AdControlDO.class);

                    // Only the first entry whose config_key is adControl is used. For example,
                    // data [{config_key: adControl, config_value: 0}] stores 0, after which
                    // isAdOpen returns false.
                    for (AdControlDO adControlDO : list) {
                        if ("adControl".equals(adControlDO.config_key)) {
                            AdConfigManager.setAdControl(adControlDO.config_value);
                            if (apiCallBack != null) {
                                apiCallBack.onSuccess(adControlDO);
                            }
                            return;
                        }
                    }
                    AdConfigManager.clearAdControl();
                    if (apiCallBack != null) {
                        apiCallBack.onFail();
                    }
                } else {
                    AdConfigManager.clearAdControl();
                    if (apiCallBack != null) {
                        apiCallBack.onFail();
                    }
                }
            }

            @Override
            public void onFail(String e) {
                LogUtil.d("getAdControl onFail:" + e);
                AdConfigManager.clearAdControl();
                if (apiCallBack != null) {
                    apiCallBack.onFail();
                }
            }
        });
    }

    public interface ApiCallBack {
        void onSuccess(List<AdControlDO> result);

        void onFail();
    }

    public interface ApiAdControlCallBack {
        void onSuccess(AdControlDO result);

        void onFail();
    }
}
