/*
 * Computes the great-circle distance in meters between two latitude/longitude points given in
 * degrees, using the haversine formula on a sphere of radius 6378137 m.
 */
package com.tencent.zebra.ui.hometown;

public class GeoUtils
{
public GeoUtils()
{
}

private static double EARTH_RADIUS = 6378137.0D;

private static double toRadians(double d)
{
return (Math.PI * d) / 180D;
}

/**
 * Arguments are (lat1, lon1, lat2, lon2). Math.round returns a long, and dividing it by 10000L
 * keeps whole meters: 12345.6789 m gives 123456789 / 10000 = 12345.
 */
public static double distance(double d, double d1, double d2, double d3)
{
double d4 = toRadians(d);
double d5 = toRadians(d2);
double d6 = toRadians(d1) - toRadians(d3);
/*
d4和d5分别是两点的纬度，d6是经度差
 */
double d7 = Math.pow(Math.sin((d4 - d5) / 2D), 2D) + (Math.cos(d4) * Math.cos(d5) * Math.pow(Math.sin(d6 / 2D), 2D));
/*Math.cos(a)表示余弦，Math.sin(a)表示正弦，其中a是以弧度表示的，所以计算的时候要把度下弧度的转换
 */
return Math.round(10000D * (2D * EARTH_RADIUS * Math.asin(Math.sqrt(d7)))) / 10000L;
/*这里是反正弦，Math.sqrt()可以开平方。将得到的圆心角乘以地球半径，就可以得到两点之间的距离（米）。math.pow(a,2)是求a的平方。
*/
}
}
