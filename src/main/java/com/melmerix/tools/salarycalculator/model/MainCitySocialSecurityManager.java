/*
 * Holds the social-security data of the main cities, parsed once from the asset file when the
 * single instance is first created. getMgr builds it with the application context; lookups go by
 * list index, city name or instance. If parsing fails the error is logged, isLoaded stays false
 * and the list keeps whatever entries were added before the failure.
 */
package com.melmerix.tools.salarycalculator.model;

import android.content.Context;

import com.privevia.assemble.utils.LogUtil;
import com.melmerix.tools.relationship.utils.Utils;
import com.melmerix.tools.salarycalculator.bean.CitySocialSecurityBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要城市的社保公积金数据，从 assets 中一次读入
 */
public class MainCitySocialSecurityManager {
    private static final String CITIES_NAME = "city_social_security.json";

    /**
     * Built lazily by getMgr and kept for the life of the process.
     */
    private static MainCitySocialSecurityManager sMgr;

    private List<CitySocialSecurityBean> mCitySocialSecurityBeanList = new ArrayList<>();
    private boolean mLoaded;

    private MainCitySocialSecurityManager(Context context) {
        load(context);
    }

    public static MainCitySocialSecurityManager getMgr(Context context) {
        if (sMgr == null) {
            synchronized (MainCitySocialSecurityManager.class) {
                if (sMgr == null) {
                    // The application context keeps the singleton from holding an activity.
                    sMgr = new MainCitySocialSecurityManager(context.getApplicationContext());
                }
            }
        }
        return sMgr;
    }

    private void load(Context context) {
        try {
            // A missing asset yields "", which JSONArray rejects with a JSONException, leaving the
            // list empty.
            JSONArray array = new JSONArray(Utils.getFromAssets(context, CITIES_NAME));
            for (int i = 0; i < array.length(); i++) {
                mCitySocialSecurityBeanList.add(new CitySocialSecurityBean(array.getJSONObject(i)));
            }
            // Reached only once every element has parsed.
            mLoaded = true;
        } catch (JSONException e) {
            LogUtil.e("load cities exception = " + e.getMessage());
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public List<CitySocialSecurityBean> getCitySocialSecurityBeanList() {
        // The live list itself; changes made by callers are seen by every later lookup.
        return mCitySocialSecurityBeanList;
    }

    public CitySocialSecurityBean getCitySocialSecurityBeanByIndex(int index) {
        // Throws IndexOutOfBoundsException outside 0..size-1.
        return mCitySocialSecurityBeanList.get(index);
    }

    public CitySocialSecurityBean getCityByName(String name) {
        for (CitySocialSecurityBean bean : mCitySocialSecurityBeanList) {
            if (bean.getCity().equals(name)) {
                return bean;
            }
        }
        // null when no city has exactly that name.
        return null;
    }

    public int getCityIndex(CitySocialSecurityBean bean) {
        // CitySocialSecurityBean does not override equals, so only the very instance from this
        // list is found; any other gives -1.
        return mCitySocialSecurityBeanList.indexOf(bean);
    }

    /**
     * 城市默认公积金比例，形如 array accumulation_rate 中的 "12%"
     */
    public String getAccumulationRateString(CitySocialSecurityBean bean) {
        // 12.0 gives "12%" and 11.6 gives "12%"; a NaN rate rounds to 0 and gives "0%".
        return Math.round(bean.getAccumulation_rate()) + "%";
    }
}
