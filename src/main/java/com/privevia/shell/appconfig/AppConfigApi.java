/*
 * Fetches the app's operating config and stores two flags from it. loadAppConfig sends channel,
 * version, package and key parameters through BaseSmartApi's JSON helper. The response's data
 * array is parsed into entries, and the entry keyed appConfig has its value parsed as JSON. Its
 * two booleans are then written through AppConfigManager.
 */
package com.privevia.shell.appconfig;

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
 * 应用运营配置API：与广告开关同一个配置接口，key为appConfig，
 * config_value为 {"isGdtAdPlaform":true,"isDrawCloseAndTitleHide":false} 形式的JSON
 */
public class AppConfigApi extends BaseSmartApi {

    /**
     * Stores the fetched config; when the request fails or has no "appConfig" entry the stored
     * values (false by default) stay.
     */
    public void loadAppConfig() {
        Http http = Http.get("http://cms.adconfig.example/index.php/Admin/Config/api");
        http.param("channel", PackageUtil.getChannel(ApplicationGlobal.getAppContext()));
        http.param("version", PackageUtil.getVersionName(ApplicationGlobal.getAppContext()));
        http.param("package", PackageUtil.getPackageName(ApplicationGlobal.getAppContext()));
        http.param("key", "appConfig");

        request(http, new TypeReference<JSONObject>() {
        }, new JsonCallback() {
            @Override
            public void onResult(JSONObject json) {
                LogUtil.d("loadAppConfig http json result:" + json.toJSONString());
                JSONArray jsonArray = json.getJSONArray("data");
                // A response without a data array ends here and leaves the stored flags as they
                // were.
                if (jsonArray == null) {
                    return;
                }
                // Re-serializes the array so fastjson can map each element to an AdControlDO.
                List<AdControlDO> list = JSON.parseArray(jsonArray.toJSONString(), AdControlDO.class);
                for (AdControlDO configDO : list) {
                    // Only the first appConfig entry is used; the return below stops the loop
                    // there.
                    if ("appConfig".equals(configDO.config_key)) {
                        // config_value is itself a JSON string; a null value parses to null, and
                        // both writes are skipped.
                        JSONObject config = JSON.parseObject(configDO.config_value);
                        if (config != null) {
                            // getBooleanValue gives false for a missing key, so a config that
                            // lacks a flag writes false rather than keeping the old value.
                            AppConfigManager.setGdtAdPlaform(config.getBooleanValue("isGdtAdPlaform"));
                            AppConfigManager.setDrawCloseAndTitleHide(config.getBooleanValue("isDrawCloseAndTitleHide"));
                        }
                        return;
                    }
                }
            }

            @Override
            public void onFail(String e) {
                LogUtil.d("loadAppConfig onFail:" + e);
            }
        });
    }
}
