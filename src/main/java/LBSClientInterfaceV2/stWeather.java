/*
 * Encodes a city's weather as eleven tagged JCE fields: nine required scalars and strings on tags
 * 0 to 8, then two optional maps on tags 9 and 10. readFrom decodes them in tag order and relies
 * on two static sample maps to tell the stream the key and value types of each map. equals,
 * hashCode, display and displaySimple cover the same eleven fields, so they must change together
 * with writeTo and readFrom. Clones come from super.clone, and nothing here copies the maps
 * deeply.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Current weather of a city, with forecasts keyed by day and alarms keyed by the server's id.
 * Temperatures are in degrees Celsius; iWeather is the weather code.
 */
public final class stWeather extends JceStruct implements Cloneable {

    public int iCityCode = 0;
    public String strCityName = "";
    public int iWeather = 0;
    public int iTempCurr = 0;
    public int iTempMax = 0;
    public int iTempMin = 0;
    public String strSunriseTime = "";
    public String strSunsetTime = "";
    public int iPM2p5 = 0;
    /**
     * Null until decoded or set. The key type is Short, so the type sample in readFrom must use a
     * Short key too.
     */
    public Map<Short, ForecastInfo> mapForecastInfo = null;
    /**
     * Null until decoded or set; travels on tag 10 with String keys.
     */
    public Map<String, AlarmInfo> mapAlarminfo = null;

    public String className() {
        return "LBSClientInterfaceV2.stWeather";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stWeather";
    }

    public stWeather() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWeather)) {
            return false;
        }
        stWeather t = (stWeather) o;
        return JceUtil.equals(this.iCityCode, t.iCityCode)
                && JceUtil.equals(this.strCityName, t.strCityName)
                && JceUtil.equals(this.iWeather, t.iWeather)
                && JceUtil.equals(this.iTempCurr, t.iTempCurr)
                && JceUtil.equals(this.iTempMax, t.iTempMax)
                && JceUtil.equals(this.iTempMin, t.iTempMin)
                && JceUtil.equals(this.strSunriseTime, t.strSunriseTime)
                && JceUtil.equals(this.strSunsetTime, t.strSunsetTime)
                && JceUtil.equals(this.iPM2p5, t.iPM2p5)
                && JceUtil.equals(this.mapForecastInfo, t.mapForecastInfo)
                && JceUtil.equals(this.mapAlarminfo, t.mapAlarminfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, maps included, keeping the two
        // consistent.
        return Objects.hash(iCityCode, strCityName, iWeather, iTempCurr, iTempMax, iTempMin, strSunriseTime, strSunsetTime, iPM2p5, mapForecastInfo, mapAlarminfo);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCityCode, 0);
        _os.write(this.strCityName, 1);
        _os.write(this.iWeather, 2);
        _os.write(this.iTempCurr, 3);
        _os.write(this.iTempMax, 4);
        _os.write(this.iTempMin, 5);
        _os.write(this.strSunriseTime, 6);
        _os.write(this.strSunsetTime, 7);
        _os.write(this.iPM2p5, 8);
        _os.write(this.mapForecastInfo, 9);
        _os.write(this.mapAlarminfo, 10);
    }

    /**
     * Shared type samples, filled on the first decode. Each holds a single entry only so the
     * stream can tell which key and value types to build.
     */
    static Map<Short, ForecastInfo> cache_mapForecastInfo;
    static Map<String, AlarmInfo> cache_mapAlarminfo;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 8 are required; a reply lacking any of them is rejected instead of keeping the
        // zero or empty defaults.
        this.iCityCode = _is.read(this.iCityCode, 0, true);
        this.strCityName = _is.readString(1, true);
        this.iWeather = _is.read(this.iWeather, 2, true);
        this.iTempCurr = _is.read(this.iTempCurr, 3, true);
        this.iTempMax = _is.read(this.iTempMax, 4, true);
        this.iTempMin = _is.read(this.iTempMin, 5, true);
        this.strSunriseTime = _is.readString(6, true);
        this.strSunsetTime = _is.readString(7, true);
        this.iPM2p5 = _is.read(this.iPM2p5, 8, true);
        if (cache_mapForecastInfo == null) {
            cache_mapForecastInfo = new HashMap<Short, ForecastInfo>();
            // The (short) cast makes the sample key a Short, matching Map<Short, ForecastInfo>; a
            // bare 0 would box to Integer instead.
            cache_mapForecastInfo.put((short) 0, new ForecastInfo());
        }
        // Tag 9 is optional (false), so weather without forecasts still decodes. The unchecked
        // cast here is why the method suppresses warnings.
        this.mapForecastInfo = (Map<Short, ForecastInfo>) _is.read(cache_mapForecastInfo, 9, false);
        if (cache_mapAlarminfo == null) {
            cache_mapAlarminfo = new HashMap<String, AlarmInfo>();
            cache_mapAlarminfo.put("", new AlarmInfo());
        }
        // Alarms on tag 10 are optional in the same way as forecasts.
        this.mapAlarminfo = (Map<String, AlarmInfo>) _is.read(cache_mapAlarminfo, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCityCode, "iCityCode");
        _ds.display(this.strCityName, "strCityName");
        _ds.display(this.iWeather, "iWeather");
        _ds.display(this.iTempCurr, "iTempCurr");
        _ds.display(this.iTempMax, "iTempMax");
        _ds.display(this.iTempMin, "iTempMin");
        _ds.display(this.strSunriseTime, "strSunriseTime");
        _ds.display(this.strSunsetTime, "strSunsetTime");
        _ds.display(this.iPM2p5, "iPM2p5");
        _ds.display(this.mapForecastInfo, "mapForecastInfo");
        _ds.display(this.mapAlarminfo, "mapAlarminfo");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iCityCode, true);
        _ds.displaySimple(this.strCityName, true);
        _ds.displaySimple(this.iWeather, true);
        _ds.displaySimple(this.iTempCurr, true);
        _ds.displaySimple(this.iTempMax, true);
        _ds.displaySimple(this.iTempMin, true);
        _ds.displaySimple(this.strSunriseTime, true);
        _ds.displaySimple(this.strSunsetTime, true);
        _ds.displaySimple(this.iPM2p5, true);
        _ds.displaySimple(this.mapForecastInfo, true);
        // Only the final field passes false, ending the one-line form without a separator.
        _ds.displaySimple(this.mapAlarminfo, false);
    }
}
