package com.tencent.zebra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats shared by the watermarks, the server data and EXIF, and the date maths behind
 * them. The formats are shared instances: SimpleDateFormat is not thread safe, so callers on
 * several threads may only use them for short, independent calls.
 */
public class DateUtils {

    /**
     * Locale.US keeps digits and separators fixed whatever the device language.
     */
    public static final SimpleDateFormat DATE_YYMMDD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    public static final SimpleDateFormat DATE_YYMMDD_FORMAT2 = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    public static final SimpleDateFormat DATE_YY_DOT_MM_DOT_DD_FORMAT = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
    public static final SimpleDateFormat DATE_M_D_FORMAT = new SimpleDateFormat("M.d", Locale.US);
    public static final SimpleDateFormat DATE_M_D_FORMAT2 = new SimpleDateFormat("M/d", Locale.US);
    /**
     * hh runs 1 to 12 with no am/pm marker: 14:05 prints as 02:05.
     */
    public static final SimpleDateFormat DATE_12_HOUR_AND_MIN_FORMAT = new SimpleDateFormat("hh:mm", Locale.US);
    public static final SimpleDateFormat DATE_HHMMSS_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /** Times in the server's data (ads, splash, operation data). */
    public static final SimpleDateFormat DATE_YY_MM_DD_HHMMSS_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /** EXIF DateTime. */
    public static final SimpleDateFormat DATE_YYMMDD_HHMMSS_FORMAT = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);

    /**
     * 'IMG' is quoted so its letters are not read as pattern letters.
     */
    private static final SimpleDateFormat DATE_TITLE_FORMAT = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US);

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (1) comes first.
     */
    private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    /**
     * Ten stems and twelve branches: a year's index i in the 60-year cycle gives stem i % 10 and
     * branch i % 12.
     */
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    /**
     * Same order as BRANCHES, so one index gives both branch and animal.
     */
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /** Fixed-date memorial days: month, day, name. */
    private static final Object[][] MEMORIAL_DAYS = {
            { 1, 1, "元旦" }, { 2, 14, "情人节" }, { 3, 8, "妇女节" }, { 3, 12, "植树节" },
            { 4, 1, "愚人节" }, { 5, 1, "劳动节" }, { 5, 4, "青年节" }, { 6, 1, "儿童节" },
            { 7, 1, "建党节" }, { 8, 1, "建军节" }, { 9, 10, "教师节" }, { 10, 1, "国庆节" },
            { 12, 24, "平安夜" }, { 12, 25, "圣诞节" } };

    /** Sunrise and sunset when no place is known yet (Beijing). */
    private static final double DEFAULT_LONGITUDE = 116.41667;
    private static final double DEFAULT_LATITUDE = 39.91667;

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * File title of a picture taken now, e.g. IMG_20140603_142530.
     */
    public static String getDateTitle() {
        // Locked on the shared format, which is not thread safe.
        synchronized (DATE_TITLE_FORMAT) {
            return DATE_TITLE_FORMAT.format(new Date());
        }
    }

    /**
     * Minutes after midnight of today's sunrise at the current place.
     */
    public static long getSunrizeMins() {
        // 6:00 when the sunrise can't be read.
        return toMinutes(getSunTimes()[0], 6 * 60);
    }

    /**
     * Minutes after midnight of today's sunset at the current place.
     */
    public static long getSunsetMins() {
        // 18:00 when the sunset can't be read.
        return toMinutes(getSunTimes()[1], 18 * 60);
    }

    private static String[] getSunTimes() {
        double lon = DEFAULT_LONGITUDE;
        double lat = DEFAULT_LATITUDE;
        try {
            SosoMapLocation location = SosoMapLocation.getInstance();
            // A location of 0,0 means no fix yet, so the default place is kept.
            if (location.getLongitude() != 0 || location.getLatitude() != 0) {
                lon = location.getLongitude();
                lat = location.getLatitude();
            }
        } catch (Throwable e) {
            // no location service yet: the default place is used
        }
        // toMinutes reads element 0 as sunrise and element 1 as sunset, each as hours:minutes.
        return new SunRiseSetUtil().calculateNowSunRiset(lon, lat);
    }

    private static long toMinutes(String hhmm, long fallback) {
        try {
            String[] parts = hhmm.split(":");
            // "06:45" gives 6 * 60 + 45 = 405.
            long mins = Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1]);
            // A value outside one day, such as 24:10, also falls back; a missing part does so
            // through the catch.
            return mins < 0 || mins >= SunRiseSetUtil.oneDayMins ? fallback : mins;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Two digits with a leading zero: 5 gives "05".
     */
    public static String toTwoChars(int value) {
        // Negative values and values of 10 or more are unchanged: -3 gives "-3", 123 gives "123".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * "6月3日".
     */
    public static String getChineseMonthAndDay(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence + 1.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * The lunar date of a solar date as the cyclic year with its animal, then the lunar month
     * and day: "甲午(马)年五月初六". The year part is always 6 characters.
     */
    public static String getLunarDayOf(int year, int month, int day) {
        // month is 1-based. LunarCalendarUtil is given yyyy-MM-dd, hence the padding.
        String lunar = LunarCalendarUtil.getLunarDateString(year + "-" + toTwoChars(month) + "-" + toTwoChars(day));
        int lunarYear = year;
        // January and February dates in the 11th or 12th lunar month still belong to last year
        if (month <= 2 && (lunar.startsWith("冬") || lunar.startsWith("腊"))) {
            lunarYear--;
        }
        // Year 4 has index 0; the second modulo keeps years before 4 non-negative. 2014: 2010 % 60
        // = 30, stem 0 甲, branch 6 午.
        int cycle = ((lunarYear - 4) % 60 + 60) % 60;
        // The leading "" makes + join text instead of adding the chars as numbers.
        return "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12) + "(" + ZODIAC.charAt(cycle % 12) + ")年" + lunar;
    }

    /**
     * "星期三".
     */
    public static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole days from date to target (yyyy-MM-dd): positive when target is still ahead, 0 on
     * the day itself, negative once it has passed.
     */
    public static int getDaysBetween(Date date, String target) throws ParseException {
        Date targetDate;
        // Locked on the shared format, which is not thread safe.
        synchronized (DATE_YYMMDD_FORMAT) {
            targetDate = DATE_YYMMDD_FORMAT.parse(target);
        }
        // Rounded, not truncated: a 23-hour day gives 23 / 24 = 0.96, which rounds to 1, where
        // integer division would give 0.
        return (int) Math.round((startOfDay(targetDate) - startOfDay(date)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // DST shifts are absorbed by the rounding in getDaysBetween
        return c.getTimeInMillis();
    }

    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Year and day of year are both taken in the default time zone.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Age from start to end as {years, months, days}, borrowing from the month before end when
     * the day of month is not reached yet. start must not be after end.
     */
    public static int[] getDateDiff(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        // Start 2012-05-20, end 2014-03-10: days -10 borrows February's 28 to give 18, and months
        // -3 borrows a year to give 9, so the result is {1, 9, 18}.
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) to.clone();
            previous.add(Calendar.MONTH, -1);
            // The length of the month before end is borrowed, e.g. 28 for February 2014.
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A year is borrowed when months are negative, e.g. -3 months becomes 9.
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[] { years, months, days };
    }

    /**
     * The next memorial day on or after the given date as {name, yyyy-M-d}, the app's unpadded date form.
     */
    public static String[] getNearestMemorialDay(int year, int month, int day) {
        // month is 1-based, like the table. Entries are in calendar order, so the first match is
        // the nearest one.
        for (int y = year; y <= year + 1; y++) {
            for (Object[] entry : MEMORIAL_DAYS) {
                int m = (Integer) entry[0];
                int d = (Integer) entry[1];
                // Any entry in the following year matches, so after 12-25 the result is 1-1 of
                // year + 1.
                if (y > year || m > month || (m == month && d >= day)) {
                    return new String[] { (String) entry[2], y + "-" + m + "-" + d };
                }
            }
        }
        return null;
    }

    /**
     * A server time (yyyy-MM-dd HH:mm:ss, or just yyyy-MM-dd); null when missing or unreadable.
     */
    public static Date getServerDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            synchronized (DATE_YY_MM_DD_HHMMSS_FORMAT) {
                // The full form is tried first; a date-only text fails it and falls to the second
                // format.
                return DATE_YY_MM_DD_HHMMSS_FORMAT.parse(text.trim());
            }
        } catch (ParseException e) {
            try {
                synchronized (DATE_YYMMDD_FORMAT) {
                    // A date-only text is read as midnight of that day.
                    return DATE_YYMMDD_FORMAT.parse(text.trim());
                }
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * True in the daytime: between today's sunrise and sunset at the current place (in the
     * device's time zone, where sunset may come before sunrise on the clock).
     */
    public static boolean isDayOrNight() {
        Calendar now = Calendar.getInstance();
        // Minutes after midnight in the device's time zone, the same scale as the sun times.
        long mins = now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE);
        long sunrise = getSunrizeMins();
        long sunset = getSunsetMins();
        if (sunrise <= sunset) {
            return mins >= sunrise && mins <= sunset;
        }
        // Sunset before sunrise on the clock: the day wraps midnight. With sunrise 1320 (22:00)
        // and sunset 600 (10:00), both 23:00 and 05:00 count as day.
        return mins >= sunrise || mins <= sunset;
    }
}
