/*
 * Holds two string-to-string maps, numData under tag 0 and strData under tag 1, written and read
 * in that tag order with both required on read. Each map is decoded against a static prototype map
 * whose single entry tells the JCE reader that keys and values are strings.
 */
package DCClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One report record: its numeric and its text values by name.
 */
public final class stDataPackage extends JceStruct implements Cloneable {

    public Map<String, String> numData = null;
    public Map<String, String> strData = null;

    public String className() {
        return "DCClientInterface.stDataPackage";
    }

    public String fullClassName() {
        return "DCClientInterface.stDataPackage";
    }

    public stDataPackage() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stDataPackage)) {
            return false;
        }
        stDataPackage t = (stDataPackage) o;
        return JceUtil.equals(this.numData, t.numData)
                && JceUtil.equals(this.strData, t.strData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(numData, strData);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone shares both maps with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.numData, 0);
        _os.write(this.strData, 1);
    }

    /**
     * Prototypes shared by all instances and filled on the first readFrom; they serve as read
     * templates, not as stores for decoded data.
     */
    static Map<String, String> cache_numData;
    static Map<String, String> cache_strData;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_numData == null) {
            cache_numData = new HashMap<String, String>();
            // The empty-string pair only tells the reader the key and value types; any string pair
            // would do.
            cache_numData.put("", "");
        }
        // Tag 0 must be read before tag 1, since the JCE stream only moves forward through tags.
        this.numData = (Map<String, String>) _is.read(cache_numData, 0, true);
        if (cache_strData == null) {
            cache_strData = new HashMap<String, String>();
            cache_strData.put("", "");
        }
        this.strData = (Map<String, String>) _is.read(cache_strData, 1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.numData, "numData");
        _ds.display(this.strData, "strData");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.numData, true);
        _ds.displaySimple(this.strData, false);
    }
}
