/*
 * Encodes and decodes a reply made of three nested structs: an stGPS at tag 0, an stPosition at
 * tag 1 and an stGetPoiInfoRsp at tag 2. readFrom requires only tag 0, so a reply that carries
 * just the position still decodes. Each nested type has its own static template, built on the
 * first readFrom and shared by all instances after that.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS GetLBSCombinCompress reply: the position as the server corrected it, its city, and the
 * POIs near it.
 */
public final class stGetLbsCombinRsp extends JceStruct implements Cloneable {

    public stGPS stGps = null;
    /**
     * The field has the same name as its type. Where an expression is expected, stPosition means
     * this field; the cast and the new expression in readFrom still name the type.
     */
    public stPosition stPosition = null;
    public stGetPoiInfoRsp stPoiInfo = null;

    public String className() {
        return "LBSClientInterfaceV2.stGetLbsCombinRsp";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetLbsCombinRsp";
    }

    public stGetLbsCombinRsp() {
    }

    /**
     * The three nested structs are compared through JceUtil.equals in tag order, and a null field
     * counts as part of the state.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetLbsCombinRsp)) {
            return false;
        }
        stGetLbsCombinRsp t = (stGetLbsCombinRsp) o;
        return JceUtil.equals(this.stGps, t.stGps)
                && JceUtil.equals(this.stPosition, t.stPosition)
                && JceUtil.equals(this.stPoiInfo, t.stPoiInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stGps, stPosition, stPoiInfo);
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
        _os.write(this.stPosition, 1);
        _os.write(this.stPoiInfo, 2);
    }

    /**
     * These are templates for the three nested reads. Each one is created on first use and then
     * reused, so readFrom allocates them only once.
     */
    static stGPS cache_stGps;
    static stPosition cache_stPosition;
    static stGetPoiInfoRsp cache_stPoiInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_stGps == null) {
            cache_stGps = new stGPS();
        }
        this.stGps = (stGPS) _is.read(cache_stGps, 0, true);
        if (cache_stPosition == null) {
            cache_stPosition = new stPosition();
        }
        // Passing false makes tags 1 and 2 optional, so a reply without them is accepted. Setting
        // either flag to true would make such replies fail to decode.
        this.stPosition = (stPosition) _is.read(cache_stPosition, 1, false);
        if (cache_stPoiInfo == null) {
            cache_stPoiInfo = new stGetPoiInfoRsp();
        }
        this.stPoiInfo = (stGetPoiInfoRsp) _is.read(cache_stPoiInfo, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stGps, "stGps");
        _ds.display(this.stPosition, "stPosition");
        _ds.display(this.stPoiInfo, "stPoiInfo");
    }

    /**
     * Only the last value, stPoiInfo, passes false, so no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stGps, true);
        _ds.displaySimple(this.stPosition, true);
        _ds.displaySimple(this.stPoiInfo, false);
    }
}
