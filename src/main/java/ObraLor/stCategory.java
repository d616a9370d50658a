/*
 * Serialises a category as five tagged JCE fields in declaration order, with priority the only int
 * among the strings. readFrom requires every tag. equals, hashCode, clone, display and
 * displaySimple all cover the same five fields, so a change to one must be mirrored in the rest.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * A watermark category with its icons.
 */
public final class stCategory extends JceStruct implements Cloneable {

    public String id = "";
    public String name = "";
    /**
     * Only carried and compared here; no code in this class sorts by it.
     */
    public int priority = 0;
    public String iconUrl = "";
    public String iconSelectedUrl = "";

    public String className() {
        return "ObraLor.stCategory";
    }

    public String fullClassName() {
        return "ObraLor.stCategory";
    }

    public stCategory() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stCategory)) {
            return false;
        }
        stCategory t = (stCategory) o;
        // Equality needs all five fields to match, so two categories with the same id but
        // different icons are unequal.
        return JceUtil.equals(this.id, t.id)
                && JceUtil.equals(this.name, t.name)
                && JceUtil.equals(this.priority, t.priority)
                && JceUtil.equals(this.iconUrl, t.iconUrl)
                && JceUtil.equals(this.iconSelectedUrl, t.iconSelectedUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, priority, iconUrl, iconSelectedUrl);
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
        // Tag numbers must match those readFrom uses, or fields land in the wrong place on decode.
        _os.write(this.id, 0);
        _os.write(this.name, 1);
        _os.write(this.priority, 2);
        _os.write(this.iconUrl, 3);
        _os.write(this.iconSelectedUrl, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Required tags: input missing any of 0 to 4 is rejected.
        this.id = _is.readString(0, true);
        this.name = _is.readString(1, true);
        this.priority = _is.read(this.priority, 2, true);
        this.iconUrl = _is.readString(3, true);
        this.iconSelectedUrl = _is.readString(4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.name, "name");
        _ds.display(this.priority, "priority");
        _ds.display(this.iconUrl, "iconUrl");
        _ds.display(this.iconSelectedUrl, "iconSelectedUrl");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.priority, true);
        _ds.displaySimple(this.iconUrl, true);
        // Only the final field passes false, so the simple form ends without a separator.
        _ds.displaySimple(this.iconSelectedUrl, false);
    }
}
