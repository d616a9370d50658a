/*
 * Request body for the combined watermark-database download: a nested version struct at tag 0 and
 * the flashId string at tag 1. writeTo emits both, and readFrom requires both, decoding the nested
 * struct through a static prototype. equals and hashCode cover both fields.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * WatermarkDB WMDBCombinCompress request: the versions held and the screen density class.
 */
public final class stWMDBCombinReq extends JceStruct implements Cloneable {

    /**
     * Null until the caller assigns the version snapshot that goes out at tag 0.
     */
    public stVersions versions = null;
    public String flashId = "";

    public String className() {
        return "ObraLor.stWMDBCombinReq";
    }

    public String fullClassName() {
        return "ObraLor.stWMDBCombinReq";
    }

    public stWMDBCombinReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWMDBCombinReq)) {
            return false;
        }
        stWMDBCombinReq t = (stWMDBCombinReq) o;
        // versions is compared through JceUtil.equals, which lets stVersions' own equals decide on
        // the nested struct.
        return JceUtil.equals(this.versions, t.versions)
                && JceUtil.equals(this.flashId, t.flashId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(versions, flashId);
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
        _os.write(this.versions, 0);
        _os.write(this.flashId, 1);
    }

    /**
     * Static prototype shared by all instances. It is created on first use and tells the stream
     * which struct type to decode at tag 0.
     */
    static stVersions cache_versions;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_versions == null) {
            cache_versions = new stVersions();
        }
        // Tag 0 is required here, so a request without the version struct does not decode.
        this.versions = (stVersions) _is.read(cache_versions, 0, true);
        // flashId follows at tag 1 and is also required.
        this.flashId = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.versions, "versions");
        _ds.display(this.flashId, "flashId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.versions, true);
        _ds.displaySimple(this.flashId, false);
    }
}
