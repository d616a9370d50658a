/*
 * Serialises a push notice as five tagged fields: an int mode on tag 0, then four strings on tags
 * 1 to 4. It decodes them back in the same order with each tag required. The other methods
 * compare, hash, copy and print exactly these five fields.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * A push notice: its text and the watermark and scene it opens.
 */
public final class stAndroidPush extends JceStruct implements Cloneable {

    public int mode = 0;
    public String wmId = "";
    public String keyname = "";
    public String sceneId = "";
    public String content = "";

    public String className() {
        return "ObraLor.stAndroidPush";
    }

    public String fullClassName() {
        return "ObraLor.stAndroidPush";
    }

    public stAndroidPush() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stAndroidPush)) {
            return false;
        }
        stAndroidPush t = (stAndroidPush) o;
        // Compares every field, so two pushes differing only in content are unequal.
        return JceUtil.equals(this.mode, t.mode)
                && JceUtil.equals(this.wmId, t.wmId)
                && JceUtil.equals(this.keyname, t.keyname)
                && JceUtil.equals(this.sceneId, t.sceneId)
                && JceUtil.equals(this.content, t.content);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping hash and equality consistent.
        return Objects.hash(mode, wmId, keyname, sceneId, content);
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
        // Tag numbers here must match those in readFrom, field for field.
        _os.write(this.mode, 0);
        _os.write(this.wmId, 1);
        _os.write(this.keyname, 2);
        _os.write(this.sceneId, 3);
        _os.write(this.content, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All tags are required; a notice missing any of them is rejected rather than defaulting
        // to 0 or an empty string.
        this.mode = _is.read(this.mode, 0, true);
        this.wmId = _is.readString(1, true);
        this.keyname = _is.readString(2, true);
        this.sceneId = _is.readString(3, true);
        this.content = _is.readString(4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mode, "mode");
        _ds.display(this.wmId, "wmId");
        _ds.display(this.keyname, "keyname");
        _ds.display(this.sceneId, "sceneId");
        _ds.display(this.content, "content");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.mode, true);
        _ds.displaySimple(this.wmId, true);
        _ds.displaySimple(this.keyname, true);
        _ds.displaySimple(this.sceneId, true);
        // The last field passes false, so no separator trails.
        _ds.displaySimple(this.content, false);
    }
}
