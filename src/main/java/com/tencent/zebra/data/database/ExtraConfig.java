package com.tencent.zebra.data.database;

/**
 * One datasource entry of a template element (a scene of a chooser): the watermark it belongs
 * to, its id, text, image file, share topic, online URL and the hour, week or month ranges it
 * applies to. Text getters for text, textKey, watermarkId, imagePath and id turn null into "".
 * The array, onlineUrl and shareTopic getters may return null.
 */
public class ExtraConfig {
    private String id;
    private String[] monthValues;
    /**
     * Stays null until setParams is called, so getParams must be null-checked.
     */
    private ParamSet params = null;
    private String onlineUrl;
    private String watermarkId;
    private String[] hourValues;
    private String imagePath;
    private String[] weekValues;
    private String text;
    private String textKey;
    private String[] titles;
    private String shareTopic;

    /**
     * Builds a new ParamSet on every call, replacing the old one. The arguments map in order to
     * first, second, third, fourth and weight.
     */
    public void setParams(int typeface, int alignment, int gravity, int offset, double scale) {
        this.params = new ParamSet(this);
        this.params.first = typeface;
        this.params.second = alignment;
        this.params.third = gravity;
        this.params.fourth = offset;
        this.params.weight = scale;
    }

    public ParamSet getParams() {
        return this.params;
    }

    public String getText() {
        if (this.text == null) {
            return "";
        }
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextKey() {
        return this.textKey == null ? "" : this.textKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public String getWatermarkId() {
        return this.watermarkId == null ? "" : this.watermarkId;
    }

    public void setWatermarkId(String watermarkId) {
        this.watermarkId = watermarkId;
    }

    public String getImagePath() {
        return this.imagePath == null ? "" : this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getId() {
        return this.id == null ? "" : this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String[] getTitles() {
        return this.titles;
    }

    public void setHourValues(String[] hourValues) {
        this.hourValues = hourValues;
    }

    public String[] getHourValues() {
        return this.hourValues;
    }

    public void setWeekValues(String[] weekValues) {
        this.weekValues = weekValues;
    }

    public String[] getWeekValues() {
        return this.weekValues;
    }

    public String[] getMonthValues() {
        return this.monthValues;
    }

    public void setMonthValues(String[] monthValues) {
        this.monthValues = monthValues;
    }

    public String getOnlineUrl() {
        return this.onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public String getShareTopic() {
        return this.shareTopic;
    }

    public void setShareTopic(String shareTopic) {
        this.shareTopic = shareTopic;
    }
}
