package com.privevia.assemble.router.parse;

/**
 * One route of router.json: the schema, the Activity class it opens and the action used when
 * that class cannot be found.
 */
public class Rule {

    /**
     * Field names must match the router.json keys, since fastjson fills them through the setters;
     * a missing key leaves null.
     */
    private String schema;
    private String clazz;
    private String action;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
