/*
 * Carries a single optional string on tag 0 and prints, compares and copies it.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * WatermarkDB GetPicUrlByKeys reply: the picture for those keys, if any.
 */
public final class stGetPicUrlByKeysRsp extends JceStruct implements Cloneable {

    public String picUrl = "";

    public String className() {
        return "ObraLor.stGetPicUrlByKeysRsp";
    }

    public String fullClassName() {
        return "ObraLor.stGetPicUrlByKeysRsp";
    }

    public stGetPicUrlByKeysRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetPicUrlByKeysRsp)) {
            return false;
        }
        stGetPicUrlByKeysRsp t = (stGetPicUrlByKeysRsp) o;
        // The only field decides equality, and hashCode hashes the same field.
        return JceUtil.equals(this.picUrl, t.picUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(picUrl);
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
        _os.write(this.picUrl, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Read as optional (false), unlike the required strings elsewhere in these structs, so a
        // reply without tag 0 still decodes.
        this.picUrl = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.picUrl, "picUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // With one field, the only call passes false, and no separator is written.
        _ds.displaySimple(this.picUrl, false);
    }
}
