/*
 * Bundles one position with three int settings and moves them to and from JCE tags 0 to 3, with
 * the nested stGPS written as a struct at tag 0. readFrom requires all four tags and replaces
 * stGps with the decoded position.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS GetLBSCombinCompress request: the place, how many POIs, the fix accuracy in metres and
 * the forecast days.
 */
public final class stGetLbsCombinReq extends JceStruct implements Cloneable {

    /**
     * Starts as null. equals and hashCode pass the nested stGPS to JceUtil.equals and
     * Objects.hash, so two requests at the same coordinates with the same settings compare equal.
     */
    public stGPS stGps = null;
    public int iReqNum = 0;
    public int iAccuracy = 0;
    public int iForecastDay = 0;

    public String className() {
        return "LBSClientInterfaceV2.stGetLbsCombinReq";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetLbsCombinReq";
    }

    public stGetLbsCombinReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetLbsCombinReq)) {
            return false;
        }
        stGetLbsCombinReq t = (stGetLbsCombinReq) o;
        return JceUtil.equals(this.stGps, t.stGps)
                && JceUtil.equals(this.iReqNum, t.iReqNum)
                && JceUtil.equals(this.iAccuracy, t.iAccuracy)
                && JceUtil.equals(this.iForecastDay, t.iForecastDay);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stGps, iReqNum, iAccuracy, iForecastDay);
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
        _os.write(this.iReqNum, 1);
        _os.write(this.iAccuracy, 2);
        _os.write(this.iForecastDay, 3);
    }

    /**
     * Serves as the type template for the nested read. It is created on the first readFrom and
     * then kept in this static field for every later call on any instance.
     */
    static stGPS cache_stGps;

    @Override
    public void readFrom(JceInputStream _is) {
        // The null check builds the template only once. read needs it to know which struct type
        // tag 0 holds, and the cast that follows relies on getting an stGPS back.
        if (cache_stGps == null) {
            cache_stGps = new stGPS();
        }
        this.stGps = (stGPS) _is.read(cache_stGps, 0, true);
        this.iReqNum = _is.read(this.iReqNum, 1, true);
        this.iAccuracy = _is.read(this.iAccuracy, 2, true);
        this.iForecastDay = _is.read(this.iForecastDay, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stGps, "stGps");
        _ds.display(this.iReqNum, "iReqNum");
        _ds.display(this.iAccuracy, "iAccuracy");
        _ds.display(this.iForecastDay, "iForecastDay");
    }

    /**
     * The flag is true after every value except the last, iForecastDay, so the output ends with no
     * separator.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stGps, true);
        _ds.displaySimple(this.iReqNum, true);
        _ds.displaySimple(this.iAccuracy, true);
        _ds.displaySimple(this.iForecastDay, false);
    }
}
