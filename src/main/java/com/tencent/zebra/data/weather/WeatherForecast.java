/*
 * Holds one day's forecast as public fields that callers fill and read directly. The fields cover
 * the date, daytime and night weather, wind direction and power, and the temperature range. The
 * rest come in pairs of a short value and a matching Detail text, such as dressing and
 * dressingDetail. The only behaviour is toString, which prints every field for logging.
 */
package com.tencent.zebra.data.weather;

import java.util.Date;

public class WeatherForecast {
    public String beer;
    public String beerDetail;
    public String bpIndex;
    public String bpIndexNight;
    public String carWash;
    public String carWashDetail;
    /**
     * Pairs with catchColdDetail, and toString prints both under these names.
     */
    public String catchCode;
    public String catchColdDetail;
    /**
     * A java.util.Date, printed in toString through Date.toString in the default time zone.
     */
    public Date date;
    public String dressing;
    public String dressingDetail;
    public String drying;
    public String dryingDetail;
    public String gmIndex;
    public String gmIndexNight;
    public String heatstroke;
    public String heatstrokeDetail;
    /**
     * Stored as a short, so the range is -32768 to 32767. toString casts the value to int, which
     * prints the same number.
     */
    public short maxTemperature;
    public short minTemperature;
    public String morningExe;
    public String morningExeDetail;
    public String pollution;
    public String pollutionDetail;
    public String shopping;
    public String shoppingDetail;
    public String tour;
    public String tourDetail;
    public String umbrella;
    public String umbrellaDetail;
    public String uv;
    public String uvDetail;
    public String weatherDaytime;
    public String weatherNight;
    public String windDirectionDaytime;
    public String windDirectionNight;
    public String windPowerDaytime;
    public String windPowerNight;
    public String airCond;
    public String airCondDetail;

    @Override
    public String toString() {
        // Some labels differ from the fields. gmIndex prints as _gm and bpIndex as _bp, with the
        // Night variants as _gm_n and _bp_n. pollution prints as polution, and the class as
        // WeatherForecastInfo. Each Detail value is printed before its short value.
        return "WeatherForecastInfo{date=" + this.date + ", weatherDaytime='" + this.weatherDaytime + "', weatherNight='" + this.weatherNight + "', windDirectionDaytime='" + this.windDirectionDaytime + "', windDirectionNight='" + this.windDirectionNight + "', windPowerDaytime='" + this.windPowerDaytime + "', windPowerNight='" + this.windPowerNight + "', maxTemperature=" + ((int) this.maxTemperature) + ", minTemperature=" + ((int) this.minTemperature) + ", dressingDetail='" + this.dressingDetail + "', dressing='" + this.dressing + "', catchColdDetail='" + this.catchColdDetail + "', catchCode='" + this.catchCode + "', morningExeDetail='" + this.morningExeDetail + "', morningExe='" + this.morningExe + "', _gm='" + this.gmIndex + "', _gm_n='" + this.gmIndexNight + "', airCondDetail='" + this.airCondDetail + "', airCond='" + this.airCond + "', carWashDetail='" + this.carWashDetail + "', carWash='" + this.carWash + "', umbrellaDetail='" + this.umbrellaDetail + "', umbrella='" + this.umbrella + "', polutionDetail='" + this.pollutionDetail + "', polution='" + this.pollution + "', beerDetail='" + this.beerDetail + "', beer='" + this.beer + "', dryingDetail='" + this.dryingDetail + "', drying='" + this.drying + "', tourDetail='" + this.tourDetail + "', tour='" + this.tour + "', shoppingDetail='" + this.shoppingDetail + "', shopping='" + this.shopping + "', uvDetail='" + this.uvDetail + "', uv='" + this.uv + "', heatstrokeDetail='" + this.heatstrokeDetail + "', heatstroke='" + this.heatstroke + "', _bp='" + this.bpIndex + "', _bp_n='" + this.bpIndexNight + "'}";
    }
}
