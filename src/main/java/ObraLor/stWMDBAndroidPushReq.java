/*
 * Request body for the Android push query: the push version held at tag 0, then province and city
 * strings at tags 1 and 2. writeTo and readFrom use the same three tags, all required on read.
 * equals and hashCode cover all three fields.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * WatermarkDB WMDBAndroidPush request: the push version held and the last chosen place.
 */
public final class stWMDBAndroidPushReq extends JceStruct implements Cloneable {

    public int pushVersion = 0;
    /**
     * province and city start as empty strings rather than null, so an unset instance still has a
     * String to write at tags 1 and 2.
     */
    public String province = "";
    public String city = "";

    public String className() {
        return "ObraLor.stWMDBAndroidPushReq";
    }

    public String fullClassName() {
        return "ObraLor.stWMDBAndroidPushReq";
    }

    public stWMDBAndroidPushReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWMDBAndroidPushReq)) {
            return false;
        }
        stWMDBAndroidPushReq t = (stWMDBAndroidPushReq) o;
        // JceUtil.equals compares the strings by value.
        return JceUtil.equals(this.pushVersion, t.pushVersion)
                && JceUtil.equals(this.province, t.province)
                && JceUtil.equals(this.city, t.city);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pushVersion, province, city);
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
        _os.write(this.pushVersion, 0);
        _os.write(this.province, 1);
        _os.write(this.city, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pushVersion = _is.read(this.pushVersion, 0, true);
        // Strings are read with readString rather than by default value. Both tags are required,
        // so a request lacking either one does not decode.
        this.province = _is.readString(1, true);
        this.city = _is.readString(2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.pushVersion, "pushVersion");
        _ds.display(this.province, "province");
        _ds.display(this.city, "city");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.pushVersion, true);
        _ds.displaySimple(this.province, true);
        // The false on the final field is the flag that says no further field follows.
        _ds.displaySimple(this.city, false);
    }
}
