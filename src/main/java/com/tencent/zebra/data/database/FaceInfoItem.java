/*
 * Carries per-face scores and the poem and couple values as plain strings, each null until its
 * setter runs. Nothing here parses or checks them, so a caller that turns a score into a number
 * must handle null and non-numeric text.
 */
package com.tencent.zebra.data.database;

public class FaceInfoItem {
    /**
     * Scores are kept as text, so "87" and "87.0" stay distinct values and no numeric range is
     * enforced.
     */
    private String charmSex = null;
    private String charmScore = null;
    private String happyScore = null;
    private String poemType = null;
    private String poemIndex = null;
    private String coupleSex = null;
    private String coupleScore = null;

    public String getCharmSex() {
        return this.charmSex;
    }

    public void setCharmSex(String charmSex) {
        this.charmSex = charmSex;
    }

    public String getCharmScore() {
        return this.charmScore;
    }

    public void setCharmScore(String charmScore) {
        this.charmScore = charmScore;
    }

    public String getHappyScore() {
        return this.happyScore;
    }

    public void setHappyScore(String happyScore) {
        this.happyScore = happyScore;
    }

    public String getPoemType() {
        return this.poemType;
    }

    public void setPoemType(String poemType) {
        this.poemType = poemType;
    }

    public String getPoemIndex() {
        return this.poemIndex;
    }

    public void setPoemIndex(String poemIndex) {
        this.poemIndex = poemIndex;
    }

    public String getCoupleSex() {
        return this.coupleSex;
    }

    public void setCoupleSex(String coupleSex) {
        this.coupleSex = coupleSex;
    }

    public String getCoupleScore() {
        return this.coupleScore;
    }

    public void setCoupleScore(String coupleScore) {
        this.coupleScore = coupleScore;
    }

    /**
     * Builds a fixed-order debug string of all seven fields, with labels equal to the field names.
     * An unset field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "FaceInfoItem{charmSex='" + this.charmSex + "', charmScore='" + this.charmScore + "', happyScore='" + this.happyScore + "', poemType='" + this.poemType + "', poemIndex='" + this.poemIndex + "', coupleSex='" + this.coupleSex + "', coupleScore='" + this.coupleScore + "'}";
    }
}
