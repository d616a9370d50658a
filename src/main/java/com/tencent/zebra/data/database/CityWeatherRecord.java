/*
 * Holds one city's weather snapshot, mostly as strings plus an update time, and moves it to and
 * from a database row. loadFromCursor reads a set of named columns and toContentValues writes the
 * same ones back, so the two lists must change together. cityCode, dayForecasts and alerts are not
 * among those columns; they live only in memory and are set through their setters. The
 * day-or-night getters read the first forecast and pick its daytime or night field by DateUtils.
 */
package com.tencent.zebra.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import com.tencent.zebra.data.weather.WeatherAlarmInfo;
import com.tencent.zebra.data.weather.WeatherForecast;
import com.tencent.zebra.util.DateUtils;

public class CityWeatherRecord {
    
	private int cityCode;
	
	private String cityName;
	private String postcode;
	
	private String sunRiseTime;
	private String sunSetTime;
	
	private String airHumidity;
	private String airPollution;
	
	private String highTemp;
	private String lowTemp;
	private String realTimeTemp;

    /**
     * Keyed by int; the getters below read only the entry at index 0, which in a SparseArray is
     * the one with the smallest key.
     */
    private SparseArray<WeatherForecast> dayForecasts;

	private String weatherPhenomena; // 阴天

	private String pm25;
	
	private long timestamp; // last update

    private String category;

    private SparseArray<WeatherAlarmInfo> alerts;
	
	public CityWeatherRecord(){
		
	}
	
	@Override
	public String toString(){
		
	    StringBuilder strBuilder = new StringBuilder();
	    
	    strBuilder.append("cityCode:").append(cityCode).append("|");
		
	    strBuilder.append("cityName:").append(cityName).append("|");
	    strBuilder.append("postcode:").append(postcode).append("|");
		
	    strBuilder.append("sunRiseTime:").append(sunRiseTime).append("|");
	    strBuilder.append("sunSetTime:").append(sunSetTime).append("|");
		
	    strBuilder.append("airHumidity:").append(airHumidity).append("|");
	    strBuilder.append("airPollution:").append(airPollution).append("|");
		
	    strBuilder.append("highTemp:").append(highTemp).append("|");
	    strBuilder.append("lowTemp:").append(lowTemp).append("|");
	    strBuilder.append("realTimeTemp:").append(realTimeTemp).append("|");
	    strBuilder.append("weatherPhenomena:").append(weatherPhenomena).append("|");
        strBuilder.append("pm2_5:").append(pm25).append("|");
        strBuilder.append("timestamp:").append(timestamp);

		
		return strBuilder.toString();
	}
    
	/**
	 * Reads the cursor's current row, so the caller must already have moved onto a row. A missing
	 * column read through getColumnIndexOrThrow raises IllegalArgumentException. cityCode is not
	 * touched and keeps its earlier value.
	 */
	public void loadFromCursor(Cursor cursor){
		
		cityName = cursor.getString(cursor.getColumnIndexOrThrow("CITY_NAME"));
		postcode = cursor.getString(cursor.getColumnIndexOrThrow("POST_CODE"));
		
		sunRiseTime = cursor.getString(cursor.getColumnIndexOrThrow("SUN_RISE_TIME"));
		sunSetTime = cursor.getString(cursor.getColumnIndexOrThrow("SUN_SET_TIME"));
		
		airHumidity = cursor.getString(cursor.getColumnIndexOrThrow("AIR_HUMIDITY"));
		airPollution = cursor.getString(cursor.getColumnIndexOrThrow("AIR_POLLUTION"));
		
		highTemp = cursor.getString(cursor.getColumnIndexOrThrow("HIGH_TEMPERATURE"));
		lowTemp = cursor.getString(cursor.getColumnIndexOrThrow("LOW_TEMPERATURE"));
		realTimeTemp = cursor.getString(cursor.getColumnIndexOrThrow("REAL_TIME_TEMPERATURE"));
		
		weatherPhenomena = cursor.getString(cursor.getColumnIndexOrThrow("WEATHER_PHENOMENA"));
        
		pm25 = cursor.getString(cursor.getColumnIndexOrThrow("PM2_5"));

        category = cursor.getString(cursor.getColumnIndexOrThrow("CATEGORY"));
		
		timestamp = cursor.getLong(cursor.getColumnIndex("TIME_STAMP"));

	}
	
	/**
	 * Keys must match the column names read in loadFromCursor; a null string field is stored as
	 * SQL NULL.
	 */
	public ContentValues toContentValues(){
		
		ContentValues values = new ContentValues();
		
		values.put("CITY_NAME", cityName);
		values.put("POST_CODE", postcode);
		
		values.put("SUN_RISE_TIME", sunRiseTime);
		values.put("SUN_SET_TIME", sunSetTime);
		
		values.put("AIR_HUMIDITY", airHumidity);
		values.put("AIR_POLLUTION", airPollution);
		
		values.put("HIGH_TEMPERATURE", highTemp);
		values.put("LOW_TEMPERATURE", lowTemp);
		values.put("REAL_TIME_TEMPERATURE", realTimeTemp);
		
		values.put("WEATHER_PHENOMENA", weatherPhenomena);
		
		values.put("PM2_5", pm25);
		
		values.put("TIME_STAMP", timestamp);

        values.put("CATEGORY", category);

		return values;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSunRiseTime(String sunRiseTime) {
		// Null becomes the empty string, so this setter never leaves sunRiseTime null, though
		// loadFromCursor still can.
		this.sunRiseTime = sunRiseTime != null ? sunRiseTime : "";
	}

	public void setSunSetTime(String sunSetTime) {
		this.sunSetTime = sunSetTime;
	}

	public void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}

	public void setLowTemp(String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public String getRealTimeTemp() {
		return realTimeTemp != null ? realTimeTemp : null;
	}

	public void setRealTimeTemp(String realTimeTemp) {
		this.realTimeTemp = realTimeTemp;
	}

	/**
	 * Returns "" instead of null, as getPm25 and getCategory do, so callers can use the result
	 * without a null check.
	 */
	public String getWeatherPhenomena() {
		return weatherPhenomena != null ? weatherPhenomena : "";
	}

	public void setWeatherPhenomena(String weatherPhenomena) {
		this.weatherPhenomena = weatherPhenomena;
	}

	public String getPm25() {
		return pm25 != null ? pm25 : "";
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp(){
		return timestamp;
	}

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category !=null ? category : "";
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public SparseArray<WeatherForecast> getDayForecasts() {
        return dayForecasts;
    }

    public void setDayForecasts(SparseArray<WeatherForecast> dayForecasts) {
        this.dayForecasts = dayForecasts;
    }

    /**
     * Returns null when there are no forecasts. Otherwise it takes the forecast at index 0 and
     * returns its windPowerDaytime when DateUtils.isDayOrNight() is true, else windPowerNight.
     * Example: keys {3, 1} put key 1 at index 0.
     */
    public String getDayOrNightIcon(){
        String icon = null;
        if(dayForecasts != null && dayForecasts.size() > 0){
            if(DateUtils.isDayOrNight()){
                icon = dayForecasts.get(dayForecasts.keyAt(0)).windPowerDaytime;
            }else{
                icon = dayForecasts.get(dayForecasts.keyAt(0)).windPowerNight;
            }
        }
        return icon;
    }

    /**
     * Makes the same day-or-night choice as getDayOrNightIcon but returns the wind-direction field
     * of that first forecast.
     */
    public String getDayOrNightText(){
        String text = null;
        if(dayForecasts != null && dayForecasts.size() > 0){
            if(DateUtils.isDayOrNight()){
                text = dayForecasts.get(dayForecasts.keyAt(0)).windDirectionDaytime;
            }else{
                text = dayForecasts.get(dayForecasts.keyAt(0)).windDirectionNight;
            }
        }
        return text;
    }

    public SparseArray<WeatherAlarmInfo> getAlerts() {
        return alerts;
    }

    public void setAlerts(SparseArray<WeatherAlarmInfo> alerts) {
        this.alerts = alerts;
    }
}
