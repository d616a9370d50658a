/*
 * Carries a splash picture and its start and end times as three required strings on tags 0, 1 and
 * 2. The times stay strings throughout: nothing here parses or checks them, so an end before the
 * start is kept as given.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * The splash screen picture and when it shows (yyyy-MM-dd HH:mm:ss).
 */
public final class stFlashScreen extends JceStruct implements Cloneable {

    public String furl = "";
    public String bgtime = "";
    public String edtime = "";

    public String className() {
        return "ObraLor.stFlashScreen";
    }

    public String fullClassName() {
        return "ObraLor.stFlashScreen";
    }

    public stFlashScreen() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stFlashScreen)) {
            return false;
        }
        stFlashScreen t = (stFlashScreen) o;
        // Strings are compared as they are, so the same instant written two different ways counts
        // as different.
        return JceUtil.equals(this.furl, t.furl)
                && JceUtil.equals(this.bgtime, t.bgtime)
                && JceUtil.equals(this.edtime, t.edtime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(furl, bgtime, edtime);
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
        // Writes in tag order 0, 1, 2; readFrom must use the same numbers.
        _os.write(this.furl, 0);
        _os.write(this.bgtime, 1);
        _os.write(this.edtime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each tag is required, so a record lacking any of them is rejected instead of keeping the
        // empty defaults.
        this.furl = _is.readString(0, true);
        this.bgtime = _is.readString(1, true);
        this.edtime = _is.readString(2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.furl, "furl");
        _ds.display(this.bgtime, "bgtime");
        _ds.display(this.edtime, "edtime");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.furl, true);
        _ds.displaySimple(this.bgtime, true);
        _ds.displaySimple(this.edtime, false);
    }
}
