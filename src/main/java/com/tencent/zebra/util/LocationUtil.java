package com.tencent.zebra.util;

/**
 * Place categories as the place list shows them.
 */
public class LocationUtil {

    /**
     * Icon category of a place type as PoiSearchTask names it: 1 edu, 2 entertainment, 3 food,
     * 4 group, 5 hospital, 6 hotel, 7 life service, 8 office, 9 place, 10 shopping, 11 created
     * by the user, 12 traffic, 13 travel. Unknown and missing types are plain places.
     */
    public static int getLocCategoryByName(String type) {
        // A missing type is a plain place, the same as an unknown one.
        if (type == null) {
            return 9;
        }
        // Matching is exact and case-sensitive, so "Food" is a plain place (9).
        if ("edu".equals(type)) {
            return 1;
        } else if ("entertainment".equals(type)) {
            return 2;
        } else if ("food".equals(type)) {
            return 3;
        } else if ("group".equals(type)) {
            return 4;
        } else if ("hospital".equals(type)) {
            return 5;
        } else if ("hotel".equals(type)) {
            return 6;
        } else if ("life".equals(type) || "life_service".equals(type)) {
            return 7;
        } else if ("office".equals(type)) {
            return 8;
        } else if ("shopping".equals(type)) {
            return 10;
        } else if ("creat by me".equals(type)) {
            return 11;
        } else if ("traffic".equals(type)) {
            return 12;
        } else if ("travel".equals(type)) {
            return 13;
        }
        return 9;
    }
}
