/*
 * Maps the server's integer weather codes 0 to 9 to constants and localized labels, with DEFAULT
 * standing in for any other code.
 */
package com.tencent.zebra.data.weather;

import android.content.Context;

import com.tencent.gezebra.R;

enum WeatherType {
	DEFAULT (-1),
	SUNSHINE(0),
	CLOUDY(1),
	OVERCAST(2),
	RAINY(3),
	SNOW(4),
	FOG(5),
	RAINANDSNOW(6),
	THUNDERSHOWER(7),
	SAND(8),
	WIND(9);
	
	private int code;
	
	private WeatherType (int code) {
		this.code = code;
	}
	
	private int getCode() {
		return this.code;
	}
	
	static WeatherType getDefault() {
		return WeatherType.DEFAULT;
	}
	
	/**
	 * Scans a copy of all constants for a matching code; an unknown code such as 12 returns
	 * DEFAULT.
	 */
	static WeatherType fromCode(int code) {
		for(WeatherType type : WeatherType.copyValues()) {
			if (code == type.getCode()) {
				return type;
			}
		}		
		return WeatherType.getDefault();
	}
	
	/**
	 * Switches on the numeric code; DEFAULT's -1 reaches the default branch and yields an empty
	 * string instead of a resource text.
	 */
	public String getLabel(Context context) {

		switch (this.code) {

			case 0:
				return context.getString(R.string.weather_sunshine);
			case 1:
				return context.getString(R.string.weather_cloudy);
			case 2:
				return context.getString(R.string.weather_overcast);
			case 3:
				return context.getString(R.string.weather_rainy);
			case 4:
				return context.getString(R.string.weather_snow);
			case 5:
				return context.getString(R.string.weather_fog);
			case 6:
				return context.getString(R.string.weather_rain_and_snow);
			case 7:
				return context.getString(R.string.weather_thunder_shower);
			case 8:
				return context.getString(R.string.weather_sand);
			case 9:
				return context.getString(R.string.weather_wind);

			default:
				return "";
		}
	}

	/**
	 * Returns a fresh array, so callers can modify it without affecting the enum.
	 */
	public static WeatherType[] copyValues() {
		return values().clone();
	}
}
