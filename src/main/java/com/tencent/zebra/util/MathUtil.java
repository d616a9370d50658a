/*
 * Converts between display units using the screen density and rounds doubles in several ways. It
 * also turns EXIF-style rational strings for GPS latitude, longitude and altitude into signed
 * decimals, and compares a width-to-height ratio with a target.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigDecimal;

public class MathUtil {
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: density 2.0 and 10.3
        // dp give 21.1, so 21.
        return (int) (dipValue * scale + 0.5f);
    }
    public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
    }

	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static float spToPx(Context context, float spValue) {
		// The result is truncated to whole pixels before being returned as a float.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, context.getResources().getDisplayMetrics());
	}

    /**
     * 提供精确的小数位四舍五入处理。
     * @param v 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        // Going through Double.toString keeps the decimal digits as printed, so round(2.675, 2)
        // gives 2.68 rather than the 2.67 the exact binary value would round to.
        BigDecimal b = new BigDecimal(Double.toString(v));
        b = b.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return b.doubleValue();
    }  
    
    public static double round1(double v){
		try{
			// Rounds half up to one decimal: 1.25 becomes 13 tenths, so 1.3.
			return (double) Math.round(v * 10) / 10;
		}catch(Exception e){
			return (double) ((int) (v * 10)) / 10;
		}
    }
    
    public static double round2(double v){
    	// Truncates toward zero at one decimal: 1.29 and -1.29 give 1.2 and -1.2.
    	return (double) ((int) (v * 10)) / 10;
    }
    
    public static int round3(double v){
    	// The cast truncates toward zero, so 2.5 gives 3 but -2.6 gives -2.
    	return (int) (v + 0.5);
    }
    
    /**
     * 提取jpeg中GPS坐标(纬度/经度)中的纬度/经度
	 * @param rat 纬度/经度
	 * @param ref N, S / E, W
	 */
	public static double convertRationalLatLonToDouble(String rat, String ref){
		// rat holds three comma-separated numerator/denominator pairs for degrees, minutes and
		// seconds; "40/1,30/1,36/1" with N gives 40 + (30 + 0.6) / 60 = 40.51. Any parse or index
		// error, or a null argument, yields 0.
		String[] parts = rat.split(",");
		double latOrLon = 0;
        try {
			String[] pair;
			//度
            pair = parts[0].split("/");
            double deg = (int)(Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim()));
            //分
            pair = parts[1].split("/");
            double min = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
            //秒
            pair = parts[2].split("/");
            double sec = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
			
            latOrLon = deg + (min + (sec / 60)) / 60;
            
			if (ref.equals("S") || ref.equals("W")) {
				latOrLon = -latOrLon;
            }
        } catch (Exception ex) {
        	latOrLon = 0;
        }
		return latOrLon;
	}
	
	/**
	 * 提取jpeg中GPS坐标(高度)中的高度
	 */
	public static double convertRationalAltToDouble(String rat, String ref){
		double lat_or_lon = 0;
		try{			
			String[] parts = rat.split("/");
			// Rounded to one decimal: "12345/100" gives 1234.5 tenths, which rounds to 1235, so
			// 123.5; a ref of "1" negates it.
			lat_or_lon = (double) Math.round(Double.parseDouble(parts[0].trim()) / Double.parseDouble(parts[1].trim()) * 10) / 10;
			
			if (ref.equals("1")) {
				lat_or_lon = -lat_or_lon;
			}
		}catch(Exception e){
			lat_or_lon = 0;
		}
		
		return lat_or_lon;
	}
	
	public static boolean isMatchAspectRatio(double width, double height, double aspectRatio){
		double bias = 0.000000001;
		// A height of zero always yields false, because the ratio becomes infinite or NaN.
		return Math.abs((width / height) - aspectRatio) < bias;
	}
}
