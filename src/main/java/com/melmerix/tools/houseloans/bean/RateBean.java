/*
 * Mutable holder for one historical rate entry: its rate, an identifier, and whether it belongs to
 * the business list.
 */
package com.melmerix.tools.houseloans.bean;

/**
 * 存放利率变化数据
 */
public class RateBean {
    private float rate;//利率
    private boolean isBusiness;//是否是商业贷款
    private String identifier; //标识符

    /**
     * The arguments are rate, identifier, then the flag, which differs from the field order.
     */
    public RateBean(float rate,String identifier, boolean isBusiness) {
        this.rate = rate;
        this.isBusiness = isBusiness;
        this.identifier = identifier;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
