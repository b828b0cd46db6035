/*
 * Holds one entry of the data array in the ad control response. Each field is bound to its JSON
 * name, so the Java field packageName reads the package property.
 */
package com.privevia.shell.advertisement.api.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 广告开关实体对象
 */

public class AdControlDO implements Serializable {

    @JSONField(name = "config_value")
    public String config_value;

    @JSONField(name = "config_channel")
    public String config_channel;

    @JSONField(name = "config_key")
    public String config_key;

    @JSONField(name = "config_version")
    public String config_version;

    @JSONField(name = "package")
    public String packageName;


}
