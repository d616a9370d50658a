/*
 * Carries an advert slot as twelve JCE fields tagged 0 to 11 in declaration order, every one
 * required on decode. writeTo emits them in tag order and readFrom reads them in the same order,
 * each read passing the current field value to fix the type read. equals and hashCode compare and
 * hash the same twelve fields. Adding or removing a field means updating all six methods and
 * giving it a tag not yet used.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * An advert slot: where it shows, whether it is on, and what it offers.
 */
public final class stAD extends JceStruct implements Cloneable {

    public int appid = 0;
    public int positionId = 0;
    public int mode = 0;
    /**
     * Written as a boolean on tag 3, unlike the int onOff on tag 4; each must be read back with
     * its own type.
     */
    public boolean isUpdated = false;
    public int onOff = 0;
    public String coverUrl = "";
    public String title = "";
    public String content = "";
    public String wmId = "";
    public String wmPackageUrl = "";
    public String packageUrl = "";
    public int packageVersion = 0;

    public String className() {
        return "ObraLor.stAD";
    }

    public String fullClassName() {
        return "ObraLor.stAD";
    }

    public stAD() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stAD)) {
            return false;
        }
        stAD t = (stAD) o;
        // Compares field by field; any mismatch among the twelve makes the adverts unequal, and a
        // non-stAD argument or null gives false.
        return JceUtil.equals(this.appid, t.appid)
                && JceUtil.equals(this.positionId, t.positionId)
                && JceUtil.equals(this.mode, t.mode)
                && JceUtil.equals(this.isUpdated, t.isUpdated)
                && JceUtil.equals(this.onOff, t.onOff)
                && JceUtil.equals(this.coverUrl, t.coverUrl)
                && JceUtil.equals(this.title, t.title)
                && JceUtil.equals(this.content, t.content)
                && JceUtil.equals(this.wmId, t.wmId)
                && JceUtil.equals(this.wmPackageUrl, t.wmPackageUrl)
                && JceUtil.equals(this.packageUrl, t.packageUrl)
                && JceUtil.equals(this.packageVersion, t.packageVersion);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal adverts always hash alike.
        return Objects.hash(appid, positionId, mode, isUpdated, onOff, coverUrl, title, content, wmId, wmPackageUrl, packageUrl, packageVersion);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The fields are ints, a boolean and strings, so a copy holds nothing mutable in
            // common with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; if it were, the method would
            // return null with assertions off.
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.appid, 0);
        _os.write(this.positionId, 1);
        _os.write(this.mode, 2);
        _os.write(this.isUpdated, 3);
        _os.write(this.onOff, 4);
        _os.write(this.coverUrl, 5);
        _os.write(this.title, 6);
        _os.write(this.content, 7);
        _os.write(this.wmId, 8);
        _os.write(this.wmPackageUrl, 9);
        _os.write(this.packageUrl, 10);
        _os.write(this.packageVersion, 11);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing this.appid supplies the int type to read. With true, each tag must be present or
        // the stream rejects the input.
        this.appid = _is.read(this.appid, 0, true);
        this.positionId = _is.read(this.positionId, 1, true);
        this.mode = _is.read(this.mode, 2, true);
        this.isUpdated = _is.read(this.isUpdated, 3, true);
        this.onOff = _is.read(this.onOff, 4, true);
        this.coverUrl = _is.readString(5, true);
        this.title = _is.readString(6, true);
        this.content = _is.readString(7, true);
        this.wmId = _is.readString(8, true);
        this.wmPackageUrl = _is.readString(9, true);
        this.packageUrl = _is.readString(10, true);
        // packageVersion holds the last tag, 11; a new field would take 12.
        this.packageVersion = _is.read(this.packageVersion, 11, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.appid, "appid");
        _ds.display(this.positionId, "positionId");
        _ds.display(this.mode, "mode");
        _ds.display(this.isUpdated, "isUpdated");
        _ds.display(this.onOff, "onOff");
        _ds.display(this.coverUrl, "coverUrl");
        _ds.display(this.title, "title");
        _ds.display(this.content, "content");
        _ds.display(this.wmId, "wmId");
        _ds.display(this.wmPackageUrl, "wmPackageUrl");
        _ds.display(this.packageUrl, "packageUrl");
        _ds.display(this.packageVersion, "packageVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.appid, true);
        _ds.displaySimple(this.positionId, true);
        _ds.displaySimple(this.mode, true);
        _ds.displaySimple(this.isUpdated, true);
        _ds.displaySimple(this.onOff, true);
        _ds.displaySimple(this.coverUrl, true);
        _ds.displaySimple(this.title, true);
        _ds.displaySimple(this.content, true);
        _ds.displaySimple(this.wmId, true);
        _ds.displaySimple(this.wmPackageUrl, true);
        _ds.displaySimple(this.packageUrl, true);
        // Only the final field passes false, so the simple form ends without a separator.
        _ds.displaySimple(this.packageVersion, false);
    }
}
