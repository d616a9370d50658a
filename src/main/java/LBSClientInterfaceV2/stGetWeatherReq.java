/*
 * Encodes a weather query as a position at tag 0 and a count of forecast days at tag 1, and
 * readFrom requires both. The nested stGPS is decoded through a static template built on the first
 * readFrom and shared after that.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS GetWeather request: where, and how many days of forecast.
 */
public final class stGetWeatherReq extends JceStruct implements Cloneable {

    public stGPS stGps = null;
    /**
     * The value is not checked and goes out as given, including the default of 0.
     */
    public int iForecastDay = 0;

    public String className() {
        return "LBSClientInterfaceV2.stGetWeatherReq";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetWeatherReq";
    }

    public stGetWeatherReq() {
    }

    /**
     * Equal only when both the nested position and the day count match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetWeatherReq)) {
            return false;
        }
        stGetWeatherReq t = (stGetWeatherReq) o;
        return JceUtil.equals(this.stGps, t.stGps)
                && JceUtil.equals(this.iForecastDay, t.iForecastDay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stGps, iForecastDay);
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
        _os.write(this.stGps, 0);
        _os.write(this.iForecastDay, 1);
    }

    /**
     * This template tells read that tag 0 holds an stGPS. It is created lazily and then reused by
     * every instance.
     */
    static stGPS cache_stGps;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_stGps == null) {
            cache_stGps = new stGPS();
        }
        // The cast relies on the template's type; because the read is required, a stream without
        // tag 0 fails here.
        this.stGps = (stGPS) _is.read(cache_stGps, 0, true);
        this.iForecastDay = _is.read(this.iForecastDay, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stGps, "stGps");
        _ds.display(this.iForecastDay, "iForecastDay");
    }

    /**
     * iForecastDay passes false because it is the last value, so nothing follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stGps, true);
        _ds.displaySimple(this.iForecastDay, false);
    }
}
