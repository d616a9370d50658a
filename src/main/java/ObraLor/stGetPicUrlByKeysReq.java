/*
 * Carries one string-to-string map on tag 0 and decodes it back, using a static sample map for its
 * key and value types.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * WatermarkDB GetPicUrlByKeys request: the watermark's key values.
 */
public final class stGetPicUrlByKeysReq extends JceStruct implements Cloneable {

    /**
     * Null until set; writeTo hands it to the stream exactly as it stands.
     */
    public Map<String, String> keys = null;

    public String className() {
        return "ObraLor.stGetPicUrlByKeysReq";
    }

    public String fullClassName() {
        return "ObraLor.stGetPicUrlByKeysReq";
    }

    public stGetPicUrlByKeysReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stGetPicUrlByKeysReq)) {
            return false;
        }
        stGetPicUrlByKeysReq t = (stGetPicUrlByKeysReq) o;
        // Compared with JceUtil.equals; hashCode hashes the same map.
        return JceUtil.equals(this.keys, t.keys);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keys);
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
        _os.write(this.keys, 0);
    }

    /**
     * Type sample only. It is created on the first decode and shared by all instances, and its
     * single entry tells the stream that both key and value are strings.
     */
    static Map<String, String> cache_keys;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_keys == null) {
            cache_keys = new HashMap<String, String>();
            cache_keys.put("", "");
        }
        // Required tag: a request without its map is rejected.
        this.keys = (Map<String, String>) _is.read(cache_keys, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.keys, "keys");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.keys, false);
    }
}
