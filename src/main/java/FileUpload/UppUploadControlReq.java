/*
 * Carries an app id, an album id and a user id for an upload and encodes them as a Jce struct.
 * writeTo emits tags 0, 1 and 2 in field order, and readFrom reads the same tags back. display and
 * displaySimple render the three strings as text. equals compares all three fields and hashCode
 * hashes the same three, so the two stay consistent.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Control data of a photo-store upload. sAlbumId may be left null.
 */
public final class UppUploadControlReq extends JceStruct implements Cloneable {

    public String sAppId = "";
    public String sAlbumId = "";
    public String sUserId = "";

    public String className() {
        return "FileUpload.UppUploadControlReq";
    }

    public String fullClassName() {
        return "FileUpload.UppUploadControlReq";
    }

    public UppUploadControlReq() {
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSAlbumId() {
        return sAlbumId;
    }

    public void setSAlbumId(String sAlbumId) {
        this.sAlbumId = sAlbumId;
    }

    public String getSUserId() {
        return sUserId;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UppUploadControlReq)) {
            return false;
        }
        UppUploadControlReq t = (UppUploadControlReq) o;
        return JceUtil.equals(this.sAppId, t.sAppId)
                && JceUtil.equals(this.sAlbumId, t.sAlbumId)
                && JceUtil.equals(this.sUserId, t.sUserId);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null elements, so a struct whose sAlbumId is null still gets a
        // hash.
        return Objects.hash(sAppId, sAlbumId, sUserId);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone cannot throw for a Cloneable class. The shallow copy only shares
            // immutable Strings.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // sAppId and sUserId are written without a null check and are read back as required. A
        // struct therefore needs both set before it is encoded.
        _os.write(this.sAppId, 0);
        if (this.sAlbumId != null) {
            _os.write(this.sAlbumId, 1);
        }
        _os.write(this.sUserId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sAppId = _is.readString(0, true);
        // Only tag 1 is optional; tags 0 and 2 must be present in the stream.
        this.sAlbumId = _is.readString(1, false);
        this.sUserId = _is.readString(2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sAppId, "sAppId");
        _ds.display(this.sAlbumId, "sAlbumId");
        _ds.display(this.sUserId, "sUserId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is false only on the last field, so separators appear between the three values.
        _ds.displaySimple(this.sAppId, true);
        _ds.displaySimple(this.sAlbumId, true);
        _ds.displaySimple(this.sUserId, false);
    }
}
