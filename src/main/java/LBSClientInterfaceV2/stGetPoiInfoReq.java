/*
 * Encodes a keyword search around a position: the stGPS at tag 0, the keyword at tag 1, then the
 * radius, page, page size and accuracy as ints at tags 2 to 5. writeTo and readFrom walk the same
 * six tags in the same rising order, and readFrom requires each of them, so a sender must include
 * all six. The nested position is read through a static stGPS template created on the first decode
 * and reused after that.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS GetPoiInfo request: POIs matching a keyword within iDistance metres, one page of iNum.
 */
public final class stGetPoiInfoReq extends JceStruct implements Cloneable {

    public stGPS stGps = null;
    /**
     * Defaults to an empty string, while stGps defaults to null. Every field except stGps has a
     * value that serializes as is before it is set.
     */
    public String strKeyWord = "";
    public int iDistance = 0;
    /**
     * The code puts no bounds on these numbers; zero, negative and very large values are sent
     * exactly as given.
     */
    public int iPage = 0;
    public int iNum = 0;
    public int iAccuracy = 0;

    public String className() {
        return "LBSClientInterfaceV2.stGetPoiInfoReq";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stGetPoiInfoReq";
    }

    public stGetPoiInfoReq() {
    }

    /**
     * All six fields take part, so two searches that differ only in page are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetPoiInfoReq)) {
            return false;
        }
        stGetPoiInfoReq t = (stGetPoiInfoReq) o;
        return JceUtil.equals(this.stGps, t.stGps)
                && JceUtil.equals(this.strKeyWord, t.strKeyWord)
                && JceUtil.equals(this.iDistance, t.iDistance)
                && JceUtil.equals(this.iPage, t.iPage)
                && JceUtil.equals(this.iNum, t.iNum)
                && JceUtil.equals(this.iAccuracy, t.iAccuracy);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stGps, strKeyWord, iDistance, iPage, iNum, iAccuracy);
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
        _os.write(this.strKeyWord, 1);
        _os.write(this.iDistance, 2);
        _os.write(this.iPage, 3);
        _os.write(this.iNum, 4);
        _os.write(this.iAccuracy, 5);
    }

    /**
     * This template lets read know that tag 0 holds an stGPS. It is built once and then shared by
     * every instance.
     */
    static stGPS cache_stGps;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_stGps == null) {
            cache_stGps = new stGPS();
        }
        this.stGps = (stGPS) _is.read(cache_stGps, 0, true);
        // The keyword tag is required as well. A search without a keyword must still send it as an
        // empty string, or the read fails.
        this.strKeyWord = _is.readString(1, true);
        this.iDistance = _is.read(this.iDistance, 2, true);
        this.iPage = _is.read(this.iPage, 3, true);
        this.iNum = _is.read(this.iNum, 4, true);
        this.iAccuracy = _is.read(this.iAccuracy, 5, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stGps, "stGps");
        _ds.display(this.strKeyWord, "strKeyWord");
        _ds.display(this.iDistance, "iDistance");
        _ds.display(this.iPage, "iPage");
        _ds.display(this.iNum, "iNum");
        _ds.display(this.iAccuracy, "iAccuracy");
    }

    /**
     * The flag is true after each value except the last, iAccuracy, which passes false so no
     * separator ends the output.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stGps, true);
        _ds.displaySimple(this.strKeyWord, true);
        _ds.displaySimple(this.iDistance, true);
        _ds.displaySimple(this.iPage, true);
        _ds.displaySimple(this.iNum, true);
        _ds.displaySimple(this.iAccuracy, false);
    }
}
