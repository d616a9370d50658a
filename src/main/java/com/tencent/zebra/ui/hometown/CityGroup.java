package com.tencent.zebra.ui.hometown;

import java.util.List;

/**
 * Ordered city name to HometownRecord within one group. A city's details are filed under the
 * most recent name added.
 */
public class CityGroup {
    private OrderedMap<String, HometownRecord> cityMap = new OrderedMap<String, HometownRecord>();

    public void addCityName(String cityName) {
        cityMap.addKey(cityName);
    }

    public String lastCityName() {
        return cityMap.lastKey();
    }

    public void putCity(String cityName, HometownRecord item) {
        cityMap.putValue(cityName, item);
    }

    public List<String> getCityNames() {
        return cityMap.getKeys();
    }

    public HometownRecord getCity(String cityName) {
        return cityMap.getValue(cityName);
    }
}
