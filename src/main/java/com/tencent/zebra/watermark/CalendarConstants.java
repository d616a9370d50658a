/*
 * Holds two fixed string tables: five text labels, and the key "day" followed by nine moon-phase
 * keys.
 */
package com.tencent.zebra.watermark;

public class CalendarConstants {
    public static final String TEXT_LABELS[] = new String[] {
            "距离", "还有", "今天", "今天是", "的",
    };

    public static final String MOON_KEYS[] = new String[] {
            "day", "moonPhase01", "moonPhase02", "moonPhase03", "moonPhase04",
            "moonPhase05", "moonPhase06", "moonPhase07", "moonPhase08", "moonPhase09",
    };
}
