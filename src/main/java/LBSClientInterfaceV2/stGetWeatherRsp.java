/*
 * Carries one optional weather record across the JCE wire as tag 0 and decodes it back. The
 * inherited JceStruct machinery calls writeTo and readFrom, while equals, hashCode, clone and the
 * two display methods all work over that single field.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS GetWeather reply; stWeather is absent when the server has no weather for the place.
 */
public final class stGetWeatherRsp extends JceStruct implements Cloneable {

    /**
     * Null until set or decoded; writeTo hands it to the stream exactly as it stands.
     */
    public stWeather stWeather = null;

    public String className() {
        return "LBSClientInterfaceV2.stGetWeatherRsp";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetWeatherRsp";
    }

    public stGetWeatherRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetWeatherRsp)) {
            return false;
        }
        stGetWeatherRsp t = (stGetWeatherRsp) o;
        return JceUtil.equals(this.stWeather, t.stWeather);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stWeather);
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
        _os.write(this.stWeather, 0);
    }

    /**
     * Type sample for the stream, telling it which struct to build for tag 0. It is shared by all
     * instances, built on the first decode and reused afterwards.
     */
    static stWeather cache_stWeather;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_stWeather == null) {
            cache_stWeather = new stWeather();
        }
        // Tag 0 is read as optional (false), so a reply without it still decodes.
        this.stWeather = (stWeather) _is.read(cache_stWeather, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stWeather, "stWeather");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stWeather, false);
    }
}
