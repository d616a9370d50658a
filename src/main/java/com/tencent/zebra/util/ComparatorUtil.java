/*
 * Serves the same four comparator instances to every caller: two for watermark type items and two
 * for watermark items. Each pair has one for local data and one for server data. The instances are
 * built once when the class loads.
 */
package com.tencent.zebra.util;

import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.data.database.WatermarkTypeItem;

import java.util.Comparator;

public class ComparatorUtil {

    /**
     * Package-private and non-final, so code in this package can swap a comparator, and each
     * getter then returns the new one to every later caller.
     */
    static Comparator<WatermarkTypeItem> localTypeComparator = new AscendingIdComparator();
    static Comparator<WatermarkTypeItem> svrTypeComparator = new DescendingCountComparator();
    static Comparator<WatermarkItem> localMarkComparator = new AscendingKeyComparator();
    static Comparator<WatermarkItem> svrMarkComparator = new DescendingPriorityComparator();

    public static Comparator<WatermarkTypeItem> getLocalTypeComparator() {
        return localTypeComparator;
    }

    public static Comparator<WatermarkTypeItem> getSvrTypeComparator() {
        return svrTypeComparator;
    }

    public static Comparator<WatermarkItem> getLocalMarkComparator() {
        return localMarkComparator;
    }

    public static Comparator<WatermarkItem> getSvrMarkComparator() {
        return svrMarkComparator;
    }
}
