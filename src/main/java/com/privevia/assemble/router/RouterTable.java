/*
 * Builds one shared map from schema to Rule on the first get(), parsing the asset with fastjson.
 * ApplicationGlobal must already hold a context at that moment. Any failure is logged, not thrown,
 * and since every failure point comes before the first put, the cached table stays empty and every
 * lookup returns null until the process restarts.
 */
package com.privevia.assemble.router;

import com.alibaba.fastjson.JSON;
import com.privevia.assemble.global.ApplicationGlobal;
import com.privevia.assemble.router.parse.Rule;
import com.privevia.assemble.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The routes of assets/router.json, read once: a list of {schema, clazz, action}.
 */
public class RouterTable {

    private static final String ROUTER_FILE = "router.json";
    private static RouterTable sTable;

    private final Map<String, Rule> mRules = new HashMap<>();

    /**
     * Synchronized so that two threads making the first call build only one table.
     */
    public static synchronized RouterTable get() {
        if (sTable == null) {
            sTable = new RouterTable();
        }
        return sTable;
    }

    private RouterTable() {
        try (InputStream in = ApplicationGlobal.getAppContext().getAssets().open(ROUTER_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads the whole asset into memory, because parseArray needs the complete text.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            List<Rule> rules = JSON.parseArray(out.toString("UTF-8"), Rule.class);
            for (Rule rule : rules) {
                // With duplicate schemas, the later entry replaces the earlier one.
                mRules.put(rule.getSchema(), rule);
            }
        } catch (Exception e) {
            LogUtil.e("router table cannot be read: " + e.getMessage());
        }
    }

    public Rule getRule(String schema) {
        // Returns null for a schema that has no rule.
        return mRules.get(schema);
    }
}
