/*
 * Holds a single device model string and moves it through the JCE tagged format under tag 0, both
 * when writing and when reading, with the field required on read.
 */
package AndroidClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Android VerifyBlackList (and GetWmxjApk) request: the device model.
 */
public final class stVerifyBlackListReq extends JceStruct implements Cloneable {

    public String strModelName = "";

    public String className() {
        return "AndroidClientInterface.stVerifyBlackListReq";
    }

    public String fullClassName() {
        return "AndroidClientInterface.stVerifyBlackListReq";
    }

    public stVerifyBlackListReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stVerifyBlackListReq)) {
            return false;
        }
        stVerifyBlackListReq t = (stVerifyBlackListReq) o;
        // Equality looks only at the model name, the same field hashCode uses, so equal requests
        // land in the same hash bucket.
        return JceUtil.equals(this.strModelName, t.strModelName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strModelName);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies the one field; the catch cannot run because the class implements
            // Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strModelName, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required: a message without tag 0 makes decoding fail rather than leaving the empty
        // default in place.
        this.strModelName = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strModelName, "strModelName");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strModelName, false);
    }
}
