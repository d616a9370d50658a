/*
 * Carries a place as three required strings tagged 0, 1 and 2. writeTo and readFrom must keep the
 * same tag for each field. equals and hashCode use exactly these three, so two positions with
 * equal strings are equal and share a hash.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * The administrative place of a position.
 */
public final class stPosition extends JceStruct implements Cloneable {

    public String strCountry = "";
    public String strProvince = "";
    public String strDisplayName = "";

    public String className() {
        return "LBSClientInterfaceV2.stPosition";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.stPosition";
    }

    public stPosition() {
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not an stPosition, including null, fails the instanceof test and
        // gives false.
        if (!(o instanceof stPosition)) {
            return false;
        }
        stPosition t = (stPosition) o;
        return JceUtil.equals(this.strCountry, t.strCountry)
                && JceUtil.equals(this.strProvince, t.strProvince)
                && JceUtil.equals(this.strDisplayName, t.strDisplayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strCountry, strProvince, strDisplayName);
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
        // Tags follow field order; changing a number breaks decoding of data written with the old
        // one.
        _os.write(this.strCountry, 0);
        _os.write(this.strProvince, 1);
        _os.write(this.strDisplayName, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All three tags are required, so a missing one is rejected rather than left as the empty
        // default.
        this.strCountry = _is.readString(0, true);
        this.strProvince = _is.readString(1, true);
        this.strDisplayName = _is.readString(2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strCountry, "strCountry");
        _ds.display(this.strProvince, "strProvince");
        _ds.display(this.strDisplayName, "strDisplayName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The boolean after each value asks for a separator; only the last call passes false.
        _ds.displaySimple(this.strCountry, true);
        _ds.displaySimple(this.strProvince, true);
        _ds.displaySimple(this.strDisplayName, false);
    }
}
