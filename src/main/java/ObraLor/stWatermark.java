/*
 * Describes one watermark: string identity, category, name and link fields at tags 0 to 5, then
 * four ints at tags 6 to 9. The ints are the lowest supporting app version, a mask, the item's
 * version and a priority. writeTo and readFrom use the same ten tags, and every tag is required on
 * read. equals and hashCode cover all ten fields, so two entries match only when every field
 * agrees.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * A watermark of the library: its category, packages and the lowest app version that shows it.
 */
public final class stWatermark extends JceStruct implements Cloneable {

    /**
     * String fields start as empty strings rather than null, so an unset instance still has a
     * value to write at tags 0 to 5.
     */
    public String id = "";
    public String categoryId = "";
    public String name = "";
    public String thumbUrl = "";
    public String packageUrl4Android = "";
    public String packageUrl4iPhone = "";
    /**
     * Lowest app version that shows this watermark, per the class comment. The comparison against
     * the app version is made outside this class.
     */
    public int miniSupportVersion = 0;
    /**
     * Carried as an opaque int. No code here reads its bits.
     */
    public int mask = 0;
    public int version = 0;
    public int priority = 0;

    public String className() {
        return "ObraLor.stWatermark";
    }

    public String fullClassName() {
        return "ObraLor.stWatermark";
    }

    public stWatermark() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWatermark)) {
            return false;
        }
        stWatermark t = (stWatermark) o;
        // Includes version and priority, so the same id at two versions compares unequal.
        return JceUtil.equals(this.id, t.id)
                && JceUtil.equals(this.categoryId, t.categoryId)
                && JceUtil.equals(this.name, t.name)
                && JceUtil.equals(this.thumbUrl, t.thumbUrl)
                && JceUtil.equals(this.packageUrl4Android, t.packageUrl4Android)
                && JceUtil.equals(this.packageUrl4iPhone, t.packageUrl4iPhone)
                && JceUtil.equals(this.miniSupportVersion, t.miniSupportVersion)
                && JceUtil.equals(this.mask, t.mask)
                && JceUtil.equals(this.version, t.version)
                && JceUtil.equals(this.priority, t.priority);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares.
        return Objects.hash(id, categoryId, name, thumbUrl, packageUrl4Android, packageUrl4iPhone, miniSupportVersion, mask, version, priority);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone. If cloning were refused, the method returns null, or the
            // assertion fails when assertions are enabled.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written in tag order 0 to 9. readFrom reads the same tags, so changing one number here
        // breaks decoding on the other side.
        _os.write(this.id, 0);
        _os.write(this.categoryId, 1);
        _os.write(this.name, 2);
        _os.write(this.thumbUrl, 3);
        _os.write(this.packageUrl4Android, 4);
        _os.write(this.packageUrl4iPhone, 5);
        _os.write(this.miniSupportVersion, 6);
        _os.write(this.mask, 7);
        _os.write(this.version, 8);
        _os.write(this.priority, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is required. An entry missing any field, even priority at tag 9, fails to
        // decode.
        this.id = _is.readString(0, true);
        this.categoryId = _is.readString(1, true);
        this.name = _is.readString(2, true);
        this.thumbUrl = _is.readString(3, true);
        this.packageUrl4Android = _is.readString(4, true);
        this.packageUrl4iPhone = _is.readString(5, true);
        this.miniSupportVersion = _is.read(this.miniSupportVersion, 6, true);
        this.mask = _is.read(this.mask, 7, true);
        this.version = _is.read(this.version, 8, true);
        this.priority = _is.read(this.priority, 9, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.id, "id");
        _ds.display(this.categoryId, "categoryId");
        _ds.display(this.name, "name");
        _ds.display(this.thumbUrl, "thumbUrl");
        _ds.display(this.packageUrl4Android, "packageUrl4Android");
        _ds.display(this.packageUrl4iPhone, "packageUrl4iPhone");
        _ds.display(this.miniSupportVersion, "miniSupportVersion");
        _ds.display(this.mask, "mask");
        _ds.display(this.version, "version");
        _ds.display(this.priority, "priority");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.id, true);
        _ds.displaySimple(this.categoryId, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.thumbUrl, true);
        _ds.displaySimple(this.packageUrl4Android, true);
        _ds.displaySimple(this.packageUrl4iPhone, true);
        _ds.displaySimple(this.miniSupportVersion, true);
        _ds.displaySimple(this.mask, true);
        _ds.displaySimple(this.version, true);
        // The false on the last field is the flag that says no further field follows.
        _ds.displaySimple(this.priority, false);
    }
}
