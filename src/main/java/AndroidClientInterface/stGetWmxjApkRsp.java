/*
 * Carries a reply made of a version number and a download address in the JCE tagged binary format.
 * writeTo emits apkVersion under tag 0 and apkUrl under tag 1, and readFrom looks them up under
 * the same tags, so the two methods must keep their numbers in step. The version is required when
 * decoding; the address is optional.
 */
package AndroidClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Android GetWmxjApk reply: the newest version code and where to fetch it.
 */
public final class stGetWmxjApkRsp extends JceStruct implements Cloneable {

    public int apkVersion = 0;
    public String apkUrl = "";

    public String className() {
        return "AndroidClientInterface.stGetWmxjApkRsp";
    }

    public String fullClassName() {
        return "AndroidClientInterface.stGetWmxjApkRsp";
    }

    public stGetWmxjApkRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetWmxjApkRsp)) {
            return false;
        }
        stGetWmxjApkRsp t = (stGetWmxjApkRsp) o;
        return JceUtil.equals(this.apkVersion, t.apkVersion)
                && JceUtil.equals(this.apkUrl, t.apkUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(apkVersion, apkUrl);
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
        _os.write(this.apkVersion, 0);
        _os.write(this.apkUrl, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current apkVersion is passed only to pick the int overload; since the tag is marked
        // required, a reply lacking tag 0 fails to decode instead of keeping 0.
        this.apkVersion = _is.read(this.apkVersion, 0, true);
        // Marked optional, so a reply without tag 1 still decodes.
        this.apkUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.apkVersion, "apkVersion");
        _ds.display(this.apkUrl, "apkUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.apkVersion, true);
        _ds.displaySimple(this.apkUrl, false);
    }
}
