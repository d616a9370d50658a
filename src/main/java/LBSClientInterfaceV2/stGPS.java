/*
 * Carries one position as four tagged values: latitude and longitude as doubles at tags 0 and 1,
 * altitude as an int at tag 2 and the coordinate system at tag 3. writeTo and readFrom use the
 * same tags in the same rising order, and readFrom requires all four. eType holds the plain int
 * from GPSTYPE.value() and not a GPSTYPE, for example 0 for GPS_WGS84 or 1 for GPS_MARS; nothing
 * here checks that the number is one of those.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * A position: latitude and longitude in degrees, altitude in metres, and the coordinate
 * system as a GPSTYPE value.
 */
public final class stGPS extends JceStruct implements Cloneable {

    /**
     * All four fields start at zero, so an instance that was never filled means latitude 0 and
     * longitude 0, with eType 0, which is the WGS-84 system.
     */
    public double fLat = 0.0;
    public double fLon = 0.0;
    public int iAlt = 0;
    public int eType = 0;

    public String className() {
        return "LBSClientInterfaceV2.stGPS";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGPS";
    }

    public stGPS() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGPS)) {
            return false;
        }
        stGPS t = (stGPS) o;
        return JceUtil.equals(this.fLat, t.fLat)
                && JceUtil.equals(this.fLon, t.fLon)
                && JceUtil.equals(this.iAlt, t.iAlt)
                && JceUtil.equals(this.eType, t.eType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fLat, fLon, iAlt, eType);
    }

    /**
     * All fields are primitives, so the copy made by the superclass keeps its own values.
     */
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
        _os.write(this.fLat, 0);
        _os.write(this.fLon, 1);
        _os.write(this.iAlt, 2);
        _os.write(this.eType, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current values serve only to select the double and int overloads. Because every tag
        // is required, an absent tag makes the read fail instead of falling back to them.
        this.fLat = _is.read(this.fLat, 0, true);
        this.fLon = _is.read(this.fLon, 1, true);
        this.iAlt = _is.read(this.iAlt, 2, true);
        this.eType = _is.read(this.eType, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fLat, "fLat");
        _ds.display(this.fLon, "fLon");
        _ds.display(this.iAlt, "iAlt");
        _ds.display(this.eType, "eType");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fLat, true);
        _ds.displaySimple(this.fLon, true);
        _ds.displaySimple(this.iAlt, true);
        _ds.displaySimple(this.eType, false);
    }
}
