/*
 * Holds one application id string and moves it through the JCE tagged format under tag 0, required
 * on read; equality and hashing use only that id.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Description of an upload to the photo store: the calling application.
 */
public final class UploadUppInfoReq extends JceStruct implements Cloneable {

    public String appid = "";

    public String className() {
        return "FileUpload.UploadUppInfoReq";
    }

    public String fullClassName() {
        return "FileUpload.UploadUppInfoReq";
    }

    public UploadUppInfoReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UploadUppInfoReq)) {
            return false;
        }
        UploadUppInfoReq t = (UploadUppInfoReq) o;
        // Matches hashCode, which hashes the same single field.
        return JceUtil.equals(this.appid, t.appid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appid);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy of one immutable string, so the clone is independent.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 here and in readFrom must stay equal, or the peer reads the id under the wrong
        // number.
        _os.write(this.appid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required: a message lacking tag 0 fails to decode instead of leaving the empty default.
        this.appid = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appid, "appid");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appid, false);
    }
}
