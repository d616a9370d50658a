/*
 * Computes today's sunrise and sunset for a longitude and latitude, and maps a time of day onto a
 * point of a circle for drawing the sun's phase. calculateNowSunRiset reads the local clock, calls
 * sunriset for UTC hours of rise and set, then shifts them by the local offset from UTC and
 * formats them as "HH:mm". sunriset calls GMST0 and sun_RA_dec, which calls sunpos. These pass
 * intermediate results through the instance fields, so those calls must run in that order and must
 * not interleave on one instance. calculatePhasePosition is static and independent: it gives
 * daylight half a turn above the centre and night half a turn below it.
 */
package com.tencent.zebra.util;

import java.util.Calendar;
import java.util.TimeZone;

public class SunRiseSetUtil {
    private static final double DEGRAD = 0.017453292519943295;
    public static final long oneDayMins = 1440L;
    private static final double RADEG = 57.29577951308232;
    /**
     * Holds the sun's ecliptic longitude after sunpos, then is overwritten with right ascension by
     * sun_RA_dec; sunriset reads it in that second meaning.
     */
    private double eclipticalLon;
    /**
     * Earth–sun distance in orbit semi-major axes, set by sunpos and used in the apparent-radius
     * term of sunriset.
     */
    private double sunDistance;
    /**
     * Solar declination in degrees, set by sun_RA_dec.
     */
    private double sunSlant;

    public String[] calculateNowSunRiset(double Lg, double Lt) {
        String[] str = new String[2];

        // A fresh instance is used, so this call never touches the fields of the object it is
        // invoked on.
        SunRiseSetUtil sunrise = new SunRiseSetUtil();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month++;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        double[] times = sunrise.sunriset(year, month, day, Lg, Lt);
        Calendar gmCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // 获得当前时区与UTC（世界标准时间）的时差（以小时为单位）
        int gm_hour_diff = hour - gmCalendar.get(Calendar.HOUR_OF_DAY);
        // Day difference between local and UTC; across a month end it looks like ±28..30, so
        // anything beyond ±1 is flipped: local day 1 against UTC day 31 gives -30, treated as +1.
        int gm_day_diff = day - gmCalendar.get(Calendar.DAY_OF_MONTH);
        if (gm_day_diff > 1) {
            gm_day_diff = -1;
        } else if (gm_day_diff < -1) {
            gm_day_diff = 1;
        }

        // Total local offset in whole hours, e.g. local 08 h and UTC 00 h on the same day gives 8.
        int diff = gm_day_diff * 24 + gm_hour_diff;

        // Example: times[0]=22.3 UTC and diff=8 give floor(30.3)=30, minute=(22.3-30+8)*60=18,
        // then 30-24=6, printed "06:18".
        int hour1 = (int) Math.floor(times[0] + diff);
        int minute = (int) ((times[0] - hour1 + diff) * 60);
        if (hour1 > 24) {
            hour1 -= 24;
        } else if (hour1 < 0) {
            hour1 += 24;
        }

        String doubeZero = "%02d";
        str[0] = String.format(doubeZero, hour1) + ":" + String.format(doubeZero, minute);

        System.out.println("Sunrise: " + str[0]);

        // Sunset goes through the same offset, minute and wrap steps as sunrise.
        hour1 = (int) Math.floor(times[1] + diff);
        minute = (int) ((times[1] - hour1 + diff) * 60);

        if (hour1 > 24) {
            hour1 -= 24;
        } else if (hour1 < 0) {
            hour1 += 24;
        }

        str[1] = String.format(doubeZero, hour1) + ":" + String.format(doubeZero, minute);

        System.out.println("Sunset: " + str[1]);

        return str;
    }

    // Calculate sunrise and sunset for the given date and position
    // (longitude, latitude in degrees). Result: an array whose first
    // element is the rise time and the second one the set time,
    // in fractional UTC hours.
    private double[] sunriset(int year, int month, int day, double lon, double lat) {
        double[] result = new double[2];

        // Days since 2000 Jan 0.0 at local noon
        double d = getDaysSince2KJan0(year, month, day) + 0.5 - lon / 360.0;

        // Local sidereal time of this moment
        double sidtime = revolution(GMST0(d) + 180.0 + lon);

        // Compute Sun's RA and declination
        sun_RA_dec(d);

        // Time when the sun crosses the meridian
        double tsouth = 12.0 - rev180(sidtime - eclipticalLon) / 15.0;

        // Cosine of the hour angle at the horizon, corrected for the sun's apparent radius
        double cost = (sind(-0.5833333333333334 - 0.2666 / sunDistance) - sind(lat) * sind(sunSlant))
                / (cosd(lat) * cosd(sunSlant));

        // t is half the length of daylight in hours, since the hour angle in degrees is divided by
        // 15 degrees per hour.
        double t;
        // With cost at or above 1 the sun never reaches the horizon, so t=0 makes rise and set
        // both equal tsouth.
        if (cost >= 1.0) {
            // sun always below the horizon
            t = 0.0;
        } else if (cost <= -1.0) {
            // sun always above the horizon
            t = 12.0;
        } else {
            t = acosd(cost) / 15.0;
        }
        result[0] = tsouth - t;
        result[1] = t + tsouth;

        return result;
    }

    // / Calculate RA and declination from day
    private void sun_RA_dec(double d) {
        // Solar position is computed as a unit-scaled vector in ecliptic coordinates before being
        // turned into equatorial angles.
        double xs, ys, zs;

        sunpos(d);
        // ecliptical coordinates of sun
        xs = sunDistance * cosd(eclipticalLon);
        ys = sunDistance * sind(eclipticalLon);

        // convert from ecliptical to equatorial coordinates
        zs = ys * sind(23.4393 - 3.563E-7 * d);
        // Rotating about the x axis by the obliquity term converts ecliptic to equatorial
        // coordinates; the obliquity decreases slowly with d.
        ys = ys * cosd(23.4393 - 3.563E-7 * d);

        // get Right Ascension in degrees
        eclipticalLon = atan2d(ys, xs);

        // get declination in degrees
        sunSlant = atan2d(zs, Math.sqrt(xs * xs + ys * ys));
    }

    // / Set the ecliptical lon of sun (东经黄道) and sunDistance - the earth/sun's distance or Radius Vector. Not
    // accurate(just approximate).
    private void sunpos(double d) {
        double w, // argument of perihelion
        M, // Mean Anomaly
        ecc, // eccentricity
        E, // Eccentric Anomoly
        x, y, // x, y coordinates in orbit
        v; // True Anomoly

        // Compute mean elements
        M = revolution(356.0470 + 0.9856002585 * d);
        // Argument of perihelion and eccentricity are linear in d, the day count since 2000.
        w = 282.9404 + 4.70935E-5 * d;
        ecc = 0.016709 - 1.151E-9 * d;

        // Compute true longitude and radius vector
        // Compute E, the eccentric anomaly, from M
        E = M + RADEG * ecc * sind(M) * (1 + ecc * cosd(M));

        // then find the true anomaly parameters (x(maxis),y(minor axis)coordinate of an ellipse whose semiaxis are a and b W)
        x = cosd(E) - ecc;
        y = Math.sqrt(1 - ecc * ecc) * sind(E);

        sunDistance = Math.sqrt(x * x + y * y); // solar distance (distance between sun and earth)
        v = atan2d(y, x); // true anomaly (angle in orbit plane from perihelion (近日点) to current position)
        // v from atan2d lies in -180..180, so adding w can pass 360, which the step below removes
        // once.
        eclipticalLon = v + w; // solar ecliptical longitude

        if (eclipticalLon >= 360) {
            eclipticalLon -= 360; // make it 0..360
        }
    }

    private double revolution(double x) {
        // /////////////////////////////////////////////////////////////////////////////
        // Given a value x, 返回等同于x但在0 <= x <= 360 范围的旋转形式，也就是去掉了360的整数倍的部分，返回不超过360度的角度值
        // ////////////////////////////////////////////////////////////////////////////
        return (x - 360.0 * Math.floor(x / 360.0));
    }

    // Reduce angle to within -180..+180 degrees
    private double rev180(double x) {
        // ///////////////////////////////////////////////////////////////////////////////
        // Given a value x, Function which returns the value of the given argument after it has
        // been reduced to the range -180 to +180.
        // //////////////////////////////////////////////////////////////////////////////
        return (x - 360.0 * Math.floor(x / 360.0 + 0.5));
    }

    // /
    // / This function computes GMST0, the Greenwich Mean Sidereal Time in degrees. Its argument is the number of days since
    // 2000 Jan 0.0
    // / (i.e., getDaysSince2KJan0 which gives JD - 2451543.5).
    // /
    private double GMST0(double d) {
        // ////////////////////////////////////////////////////////////////////////////
        // Given a day, returns Greenwich Mean Sidereal Time as a fractional number of degrees (in the range 0 -> 360)
        // ///////////////////////////////////////////////////////////////////////////
        double sidtim0;
        // Result is wrapped to [0, 360) by revolution.
        sidtim0 = revolution(818.9874 + 0.985647352 * d);
        return sidtim0;
    }

    // Parse m-d-y as integers,
    // return number of days since 2K Jan 0.0
    private int getDaysSince2KJan0(int y, int m, int d) {
        // Integer divisions truncate, which the formula depends on; for 2000-01-01 it gives
        // 734000-3500+30+1-730530 = 1.
        return (367 * y - (7 * (y + ((m + 9) / 12)) / 4) + (275 * m / 9) + d - 730530);
    }

    private double sind(double x) { // .Java 内部的函数(trigonometric(三角) functions to degrees)实际是用弧度表示对应角度的。因此要用这些函数来计算角度，必须把角度换成弧度
        // DEGRAD converts degrees to radians, the unit Math.sin expects; the other *d helpers
        // convert the same way, or multiply by RADEG to return degrees.
        return Math.sin(x * DEGRAD);
    }

    private double cosd(double x) {
        return Math.cos(x * DEGRAD);
    }

    private double tand(double x) {
        return Math.tan(x * DEGRAD);
    }

    private double atand(double x) {
        return RADEG * Math.atan(x);
    }

    private double asind(double x) {
        return RADEG * Math.asin(x);
    }

    private double acosd(double x) {
        return RADEG * Math.acos(x);
    }

    private double atan2d(double x, double y) {
        return RADEG * Math.atan2(x, y);
    }

    /**
     * Prints rise and set for a list of named places at the current clock time; each call prints
     * two lines after the place name.
     */
    public static void main(String[] args) {
        SunRiseSetUtil srsu = new SunRiseSetUtil();
        System.out.println("北京");
        srsu.calculateNowSunRiset(116.41667, 39.91667);
        System.out.println("上海");
        srsu.calculateNowSunRiset(121.43333, 34.5);
        System.out.println("香港");
        srsu.calculateNowSunRiset(114.1, 22.2);
        System.out.println("乌鲁木齐");
        srsu.calculateNowSunRiset(87.68333, 43.76667);
        System.out.println("哈尔滨");
        srsu.calculateNowSunRiset(126.63333, 45.75);
        System.out.println("哥本哈根（丹麦）");
        srsu.calculateNowSunRiset(55.4, 12.4);
        System.out.println("俄罗斯");
        srsu.calculateNowSunRiset(55.5, 37.4);
        System.out.println("伦敦");
        srsu.calculateNowSunRiset(51.3, 0.1);
        System.out.println("温哥华");
        srsu.calculateNowSunRiset(49.2, -123.1);
        System.out.println("悉尼");
        srsu.calculateNowSunRiset(-33.5, 151.1);
        System.out.println("里约热内卢（巴西）");
        srsu.calculateNowSunRiset(-22.5, -43.2);
    }

    /**
     * 根据日出、日落时间与当前时间，计算太阳在圆弧上的位置
     *  
     * @param sunRiseTimeLeft 今天日出时间（分钟数，12:01->721）
     * @param sunSetTimeLeft 今天日落时间（分钟数）
     * @param currentTimeLeft 当前时间（分钟数）
     * @param radius 半径
     * @param centerX 圆心X轴
     * @param centerY 圆心Y轴
     * @return 位置坐标 {x, y}
     */
    public static int[] calculatePhasePosition(long sunRiseTimeLeft, long sunSetTimeLeft, long currentTimeLeft,
                    int radius, int centerX, int centerY) {
        int[] position = new int[2];

        // Daylight length in minutes; if rise equals set this is 0 and the double division below
        // yields infinity instead of throwing.
        long pastDayMins = sunSetTimeLeft - sunRiseTimeLeft;

        // 白天与黑夜各占180度圆心角
        double singNightPerimeter = Math.PI / pastDayMins;
        // Night is the rest of a 1440-minute day spread over the lower half turn, so daylight and
        // night move at different angular speeds.
        double singDayPerimeter = Math.PI / (oneDayMins - pastDayMins);

        // During daylight y is centerY minus the sine term, putting the sun above the centre in
        // screen coordinates where y grows downward. Example: rise 360, set 1080, now 720 gives
        // angle π/2, so the point is (centerX, centerY - radius).
        if (currentTimeLeft >= sunRiseTimeLeft && currentTimeLeft <= sunSetTimeLeft) {
            // 日出后的相位
            double mins = currentTimeLeft - sunRiseTimeLeft;
            double angle = singNightPerimeter * (mins);

            // Past π/2 the angle is mirrored and the cosine term added, moving the point from the
            // left half to the right half of the arc.
            if (angle > (Math.PI / 2.0)) {
                angle = Math.PI - angle;
                position[0] = (int) (radius * Math.cos(angle)) + centerX;
                position[1] = centerY - (int) (radius * Math.sin(angle));
            } else {
                position[0] = centerX - (int) (radius * Math.cos(angle));
                position[1] = centerY - (int) (radius * Math.sin(angle));
            }
        } else if (currentTimeLeft < sunRiseTimeLeft) {
            // 日出前的相位，计算剩余时间
            double mins = sunRiseTimeLeft - currentTimeLeft;
            double angle = singDayPerimeter * mins;

            if (angle > (Math.PI / 2.0)) {
                angle = Math.PI - angle;
                position[0] = (int) (radius * Math.cos(angle)) + centerX;
                position[1] = (int) (radius * Math.sin(angle)) + centerY;
            } else {
                position[0] = centerX - (int) (radius * Math.cos(angle));
                position[1] = (int) (radius * Math.sin(angle)) + centerY;
            }

        } else {
            // 日落后的相位，直接用now - 日落时间
            double mins = currentTimeLeft - sunSetTimeLeft;
            double angle = singDayPerimeter * mins;

            if (angle > (Math.PI / 2.0)) {
                angle = Math.PI - angle;
                position[0] = centerX - (int) (radius * Math.cos(angle));
                position[1] = (int) (radius * Math.sin(angle)) + centerY;
            } else {
                position[0] = (int) (radius * Math.cos(angle)) + centerX;
                position[1] = (int) (radius * Math.sin(angle)) + centerY;
            }
        }
        return position;
    }
}
