/*
 * Holds one city's social-security and housing-fund parameters, built from one object of the array
 * in city_social_security.json. The constructor copies each key by name; org.json's optDouble
 * gives NaN for a missing or non-numeric key, and optString gives "". RateRuleManager adds the
 * three personal_ percentages for the employee share and the five org_ ones for the employer
 * share, and the manager turns accumulation_rate into the default rate text.
 */
package com.melmerix.tools.salarycalculator.bean;

import org.json.JSONObject;

/**
 * 城市社保公积金基数与缴纳比例，比例均为百分数（8 表示 8%）
 */
public class CitySocialSecurityBean {
    private String city;
    /**
     * Lower and upper bounds of the social-security base.
     */
    private float social_min;
    private float social_max;
    /**
     * Lower and upper bounds of the housing-fund base.
     */
    private float accumulation_min;
    private float accumulation_max;
    /**
     * Employee percentages, summed by getPersonalSocialSecurity: 8, 2 and 0.5 make 10.5%.
     */
    private float personal_yanglao;
    private float personal_yiliao;
    private float personal_shiye;
    /**
     * Employer percentages, all five summed by getOrgSocialSecurity.
     */
    private float org_yanglao;
    private float org_yiliao;
    private float org_shiye;
    private float org_gongshang;
    private float org_shengyu;
    //公积金缴纳比例
    private float accumulation_rate;

    /**
     * Keys must match the field names exactly; a misspelt key leaves that field NaN rather than
     * failing.
     */
    public CitySocialSecurityBean(JSONObject json) {
        city = json.optString("city");
        social_min = (float) json.optDouble("social_min");
        social_max = (float) json.optDouble("social_max");
        accumulation_min = (float) json.optDouble("accumulation_min");
        accumulation_max = (float) json.optDouble("accumulation_max");
        personal_yanglao = (float) json.optDouble("personal_yanglao");
        personal_yiliao = (float) json.optDouble("personal_yiliao");
        personal_shiye = (float) json.optDouble("personal_shiye");
        org_yanglao = (float) json.optDouble("org_yanglao");
        org_yiliao = (float) json.optDouble("org_yiliao");
        org_shiye = (float) json.optDouble("org_shiye");
        org_gongshang = (float) json.optDouble("org_gongshang");
        org_shengyu = (float) json.optDouble("org_shengyu");
        accumulation_rate = (float) json.optDouble("accumulation_rate");
    }

    public String getCity() {
        return city;
    }

    public float getSocial_min() {
        return social_min;
    }

    public float getSocial_max() {
        return social_max;
    }

    public float getAccumulation_min() {
        return accumulation_min;
    }

    public float getAccumulation_max() {
        return accumulation_max;
    }

    public float getPersonal_yanglao() {
        return personal_yanglao;
    }

    public float getPersonal_yiliao() {
        return personal_yiliao;
    }

    public float getPersonal_shiye() {
        return personal_shiye;
    }

    public float getOrg_yanglao() {
        return org_yanglao;
    }

    public float getOrg_yiliao() {
        return org_yiliao;
    }

    public float getOrg_shiye() {
        return org_shiye;
    }

    public float getOrg_gongshang() {
        return org_gongshang;
    }

    public float getOrg_shengyu() {
        return org_shengyu;
    }

    public float getAccumulation_rate() {
        return accumulation_rate;
    }
}
