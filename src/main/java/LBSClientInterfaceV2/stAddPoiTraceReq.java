/*
 * Wraps one POI id string for the wire: writeTo sends it at tag 0, and readFrom requires tag 0, so
 * a stream without it fails to decode. strPoiId starts empty, so a request built without calling
 * setStrPoiId serializes an empty id.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * LBS AddPoiTrace request: the POI the user picked.
 */
public final class stAddPoiTraceReq extends JceStruct implements Cloneable {

    public String strPoiId = "";

    public String className() {
        return "LBSClientInterfaceV2.stAddPoiTraceReq";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stAddPoiTraceReq";
    }

    public stAddPoiTraceReq() {
    }

    public String getStrPoiId() {
        return strPoiId;
    }

    /**
     * Stores the given reference as it is, with no check for null or empty.
     */
    public void setStrPoiId(String strPoiId) {
        this.strPoiId = strPoiId;
    }

    /**
     * Two requests are equal only when their ids match under JceUtil.equals. hashCode hashes that
     * same single id, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stAddPoiTraceReq)) {
            return false;
        }
        stAddPoiTraceReq t = (stAddPoiTraceReq) o;
        return JceUtil.equals(this.strPoiId, t.strPoiId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strPoiId);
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
        _os.write(this.strPoiId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.strPoiId = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strPoiId, "strPoiId");
    }

    /**
     * There is only one field, so it passes false and no separator follows it.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strPoiId, false);
    }
}
