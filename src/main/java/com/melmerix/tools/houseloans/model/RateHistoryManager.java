/*
 * Reads a JSON asset once, when getManager is first called, and turns its two arrays into RateBean
 * lists: business entries flagged true and accumulation entries flagged false. Each item gives a
 * "fiveRate" string, parsed as a float, and a "title" stored as the identifier. Later calls return
 * the same instance and the same lists. The context is used only during that first construction.
 */
package com.melmerix.tools.houseloans.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.privevia.assemble.utils.LogUtil;
import com.melmerix.tools.houseloans.bean.RateBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史利率管理器
 */
public class RateHistoryManager {
    private static RateHistoryManager sMgr;

    /**
     * Both lists are created before parsing begins, so they are non-null even if parsing fails.
     * The getters return these live lists, not copies.
     */
    private List<RateBean> mBusiness,mAccumulation;

    private static final String HISTORIES_NAME = "housePerPayRate.json";

    private static final String BUSINESS_KEY_NAME = "BusinessRate";

    private static final String ACCUMULATION_NAME = "AccumulationRate";

    private RateHistoryManager(Context context) {
        loadHistories(context);
    }

    /**
     * Double-checked locking, so concurrent first calls build only one instance.
     */
    public static RateHistoryManager getManager(Context context){
        if(sMgr == null){
            synchronized(RepayTimeManager.class){
                if(sMgr == null){
                    sMgr = new RateHistoryManager(context);
                }
            }
        }

        return sMgr;
    }

    private void loadHistories(Context context){

        try{
            mBusiness = new ArrayList<RateBean>();
            mAccumulation = new ArrayList<>();
            // getJson concatenates the asset's lines without separators, which JSON parsing
            // tolerates because line breaks are only whitespace.
            JSONObject json = new JSONObject(getJson(context, HISTORIES_NAME));
            JSONArray businessArray = json.optJSONArray(BUSINESS_KEY_NAME);
            JSONArray accumulationArray = json.optJSONArray(ACCUMULATION_NAME);
            for(int i=0;i<businessArray.length();i++){
                JSONObject item = businessArray.optJSONObject(i);
                // getString throws JSONException when a key is missing. The rest of the loading is
                // then skipped, and the beans added so far are kept.
                RateBean bean = new RateBean(Float.parseFloat(item.getString("fiveRate")),item.getString("title"),true);
                mBusiness.add(bean);
            }

            for (int i=0;i<accumulationArray.length();i++){
                JSONObject item = accumulationArray.optJSONObject(i);
                RateBean bean = new RateBean(Float.parseFloat(item.getString("fiveRate")),item.getString("title"),false);
                mAccumulation.add(bean);
            }
            LogUtil.e("business size = "+mBusiness.size());
        }catch (JSONException e){
            e.printStackTrace();
            LogUtil.e("exception e = "+e.getMessage());
        }
    }
    /**
     * If reading fails with IOException, it returns what was read up to that point, and the
     * JSONObject constructor may then reject it.
     */
    private String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader and the underlying asset stream.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("getJson exception = "+e.getMessage());
        }
        return stringBuilder.toString();
    }

    public List<RateBean> getBusiness() {
        return mBusiness;
    }

    public List<RateBean> getAccumulation() {
        return mAccumulation;
    }
}
