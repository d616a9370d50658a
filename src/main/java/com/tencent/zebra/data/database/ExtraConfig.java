package com.tencent.zebra.data.database;

/**
 * Text getters for text, title, subtitle, summary and detail turn null into "". The array, note
 * and remark getters may return null.
 */
public class ExtraConfig {
    private String detail;
    private String note;
    /**
     * Stays null until setParams is called, so getParams must be null-checked.
     */
    private ParamSet params = null;
    private String remark;
    private String subtitle;
    private String[] subtitles;
    private String summary;
    private String[] summaries;
    private String text;
    private String title;
    private String[] titles;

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

    public String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle == null ? "" : this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return this.summary == null ? "" : this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * No setter exists, so this always returns "".
     */
    public String getDetail() {
        return this.detail == null ? "" : this.detail;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public String[] getTitles() {
        return this.titles;
    }

    public void setSubtitles(String[] subtitles) {
        this.subtitles = subtitles;
    }

    public String[] getSubtitles() {
        return this.subtitles;
    }

    public void setSummaries(String[] summaries) {
        this.summaries = summaries;
    }

    public String[] getSummaries() {
        return this.summaries;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
