package com.tencent.zebra.watermark.data;

/**
 * The imageArray settings of a dynamicFaceExpression template: the element keyname, which also
 * names the group of per-face sticker keys ("keyname" + A, B, ...), and its default id.
 */
public class DynamicImageParam {
    private String key = "";
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The prefix of the keys given to the stickers drawn on faces; never null.
     */
    public String getGroup() {
        // setKey accepts null, so the "" initializer alone does not keep key non-null; this check
        // does.
        return key == null ? "" : key;
    }
}
