/*
 * Serialises a point of interest as five tagged JCE fields, 0 to 4 in declaration order, and
 * decodes them back with every tag required. writeTo and readFrom must agree on each tag number.
 * equals, hashCode, display and displaySimple walk the same five fields, so a new field has to be
 * added to all six methods with an unused tag.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * One POI; iType is its category code, whose leading digits give the category group.
 */
public final class stPoiInfo extends JceStruct implements Cloneable {

    public String strPoiId = "";
    public String strName = "";
    public String strCountry = "";
    public int iType = 0;
    /**
     * Nested coordinates on tag 4; null until set, and replaced by the struct the stream builds on
     * each decode.
     */
    public stGPS stGps = null;

    public String className() {
        return "LBSClientInterfaceV2.stPoiInfo";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stPoiInfo";
    }

    public stPoiInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stPoiInfo)) {
            return false;
        }
        stPoiInfo t = (stPoiInfo) o;
        return JceUtil.equals(this.strPoiId, t.strPoiId)
                && JceUtil.equals(this.strName, t.strName)
                && JceUtil.equals(this.strCountry, t.strCountry)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.stGps, t.stGps);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal POIs hash alike.
        return Objects.hash(strPoiId, strName, strCountry, iType, stGps);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Nothing here copies stGps deeply; only the base clone runs.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strPoiId, 0);
        _os.write(this.strName, 1);
        _os.write(this.strCountry, 2);
        _os.write(this.iType, 3);
        _os.write(this.stGps, 4);
    }

    /**
     * Type sample passed to the stream so it knows which struct to build for tag 4. It is created
     * once and shared across instances.
     */
    static stGPS cache_stGps;

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required (true), so input missing any of tags 0 to 4 is rejected by the
        // stream rather than keeping the defaults.
        this.strPoiId = _is.readString(0, true);
        this.strName = _is.readString(1, true);
        this.strCountry = _is.readString(2, true);
        this.iType = _is.read(this.iType, 3, true);
        if (cache_stGps == null) {
            cache_stGps = new stGPS();
        }
        this.stGps = (stGPS) _is.read(cache_stGps, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPoiId, "strPoiId");
        _ds.display(this.strName, "strName");
        _ds.display(this.strCountry, "strCountry");
        _ds.display(this.iType, "iType");
        _ds.display(this.stGps, "stGps");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPoiId, true);
        _ds.displaySimple(this.strName, true);
        _ds.displaySimple(this.strCountry, true);
        _ds.displaySimple(this.iType, true);
        // The last field passes false, so no separator trails the one-line output.
        _ds.displaySimple(this.stGps, false);
    }
}
