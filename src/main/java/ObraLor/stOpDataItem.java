/*
 * Encodes an operation item as five required tagged fields and decodes them back in tag order.
 * equals, hashCode, clone and the display methods cover the same fields, so any new field needs a
 * fresh tag and an entry in each.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * An operation item: a watermark scene shown between two times (yyyy-MM-dd HH:mm:ss).
 */
public final class stOpDataItem extends JceStruct implements Cloneable {

    public String wmId = "";
    public String sceneId = "";
    /**
     * An int on tag 2; this class only carries it, and no code here tests its bits.
     */
    public int mask = 0;
    /**
     * Kept as a string; nothing here parses the time or compares it with edtime.
     */
    public String bgtime = "";
    public String edtime = "";

    public String className() {
        return "ObraLor.stOpDataItem";
    }

    public String fullClassName() {
        return "ObraLor.stOpDataItem";
    }

    public stOpDataItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stOpDataItem)) {
            return false;
        }
        stOpDataItem t = (stOpDataItem) o;
        // All five fields must match, so the same scene with a different time window is a
        // different item.
        return JceUtil.equals(this.wmId, t.wmId)
                && JceUtil.equals(this.sceneId, t.sceneId)
                && JceUtil.equals(this.mask, t.mask)
                && JceUtil.equals(this.bgtime, t.bgtime)
                && JceUtil.equals(this.edtime, t.edtime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wmId, sceneId, mask, bgtime, edtime);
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
        _os.write(this.wmId, 0);
        _os.write(this.sceneId, 1);
        _os.write(this.mask, 2);
        _os.write(this.bgtime, 3);
        _os.write(this.edtime, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required; an item missing any of 0 to 4 is rejected rather than keeping the
        // defaults.
        this.wmId = _is.readString(0, true);
        this.sceneId = _is.readString(1, true);
        this.mask = _is.read(this.mask, 2, true);
        this.bgtime = _is.readString(3, true);
        this.edtime = _is.readString(4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.wmId, "wmId");
        _ds.display(this.sceneId, "sceneId");
        _ds.display(this.mask, "mask");
        _ds.display(this.bgtime, "bgtime");
        _ds.display(this.edtime, "edtime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.wmId, true);
        _ds.displaySimple(this.sceneId, true);
        _ds.displaySimple(this.mask, true);
        _ds.displaySimple(this.bgtime, true);
        // The last field passes false, so the simple form ends without a separator.
        _ds.displaySimple(this.edtime, false);
    }
}
