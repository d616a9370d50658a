/*
 * Holds eight int versions, one per part of the watermark database, with the same part order as
 * the reply flags. A request sends the versions the client holds, and a reply returns the current
 * ones. Setters assign single fields before writeTo emits all eight at tags 0 to 7. readFrom
 * restores them from the same tags, each as a required field. equals and hashCode cover every
 * field, so two snapshots with equal versions are interchangeable as map keys.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Versions of each part of the watermark database, held or current.
 */
public final class stVersions extends JceStruct implements Cloneable {

    /**
     * Tag 0. Every version defaults to 0, which is what a fresh instance sends for any part the
     * caller has not set.
     */
    public int watermarkVersion = 0;
    public int wmResourceVersion = 0;
    public int flashSceenVersion = 0;
    public int androidPushVersion = 0;
    public int adVersion = 0;
    public int opVersion = 0;
    public int watermarkVersionInt = 0;
    public int watermarkVersionAdv = 0;

    public String className() {
        return "ObraLor.stVersions";
    }

    public String fullClassName() {
        return "ObraLor.stVersions";
    }

    public stVersions() {
    }

    /**
     * Each setter only assigns. None checks the value, so a negative or out-of-date version is
     * written exactly as given.
     */
    public void setWatermarkVersion(int watermarkVersion) {
        this.watermarkVersion = watermarkVersion;
    }

    public void setWmResourceVersion(int wmResourceVersion) {
        this.wmResourceVersion = wmResourceVersion;
    }

    public void setFlashSceenVersion(int flashSceenVersion) {
        this.flashSceenVersion = flashSceenVersion;
    }

    public void setAndroidPushVersion(int androidPushVersion) {
        this.androidPushVersion = androidPushVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public void setOpVersion(int opVersion) {
        this.opVersion = opVersion;
    }

    public void setWatermarkVersionInt(int watermarkVersionInt) {
        this.watermarkVersionInt = watermarkVersionInt;
    }

    public void setWatermarkVersionAdv(int watermarkVersionAdv) {
        this.watermarkVersionAdv = watermarkVersionAdv;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stVersions)) {
            return false;
        }
        stVersions t = (stVersions) o;
        // All eight versions must match. Instances that differ only in, say, adVersion 3 against 4
        // are unequal.
        return JceUtil.equals(this.watermarkVersion, t.watermarkVersion)
                && JceUtil.equals(this.wmResourceVersion, t.wmResourceVersion)
                && JceUtil.equals(this.flashSceenVersion, t.flashSceenVersion)
                && JceUtil.equals(this.androidPushVersion, t.androidPushVersion)
                && JceUtil.equals(this.adVersion, t.adVersion)
                && JceUtil.equals(this.opVersion, t.opVersion)
                && JceUtil.equals(this.watermarkVersionInt, t.watermarkVersionInt)
                && JceUtil.equals(this.watermarkVersionAdv, t.watermarkVersionAdv);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, which keeps equal instances' hash codes equal.
        return Objects.hash(watermarkVersion, wmResourceVersion, flashSceenVersion, androidPushVersion, adVersion, opVersion, watermarkVersionInt, watermarkVersionAdv);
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
        // Tag numbers here and in readFrom must match pairwise. A value written at tag 4 is read
        // back as adVersion and nowhere else.
        _os.write(this.watermarkVersion, 0);
        _os.write(this.wmResourceVersion, 1);
        _os.write(this.flashSceenVersion, 2);
        _os.write(this.androidPushVersion, 3);
        _os.write(this.adVersion, 4);
        _os.write(this.opVersion, 5);
        _os.write(this.watermarkVersionInt, 6);
        _os.write(this.watermarkVersionAdv, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, and the true flag marks the tag as required.
        // A stream missing any of tags 0 to 7 does not decode.
        this.watermarkVersion = _is.read(this.watermarkVersion, 0, true);
        this.wmResourceVersion = _is.read(this.wmResourceVersion, 1, true);
        this.flashSceenVersion = _is.read(this.flashSceenVersion, 2, true);
        this.androidPushVersion = _is.read(this.androidPushVersion, 3, true);
        this.adVersion = _is.read(this.adVersion, 4, true);
        this.opVersion = _is.read(this.opVersion, 5, true);
        this.watermarkVersionInt = _is.read(this.watermarkVersionInt, 6, true);
        this.watermarkVersionAdv = _is.read(this.watermarkVersionAdv, 7, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.watermarkVersion, "watermarkVersion");
        _ds.display(this.wmResourceVersion, "wmResourceVersion");
        _ds.display(this.flashSceenVersion, "flashSceenVersion");
        _ds.display(this.androidPushVersion, "androidPushVersion");
        _ds.display(this.adVersion, "adVersion");
        _ds.display(this.opVersion, "opVersion");
        _ds.display(this.watermarkVersionInt, "watermarkVersionInt");
        _ds.display(this.watermarkVersionAdv, "watermarkVersionAdv");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.watermarkVersion, true);
        _ds.displaySimple(this.wmResourceVersion, true);
        _ds.displaySimple(this.flashSceenVersion, true);
        _ds.displaySimple(this.androidPushVersion, true);
        _ds.displaySimple(this.adVersion, true);
        _ds.displaySimple(this.opVersion, true);
        _ds.displaySimple(this.watermarkVersionInt, true);
        // Only the last field passes false, the flag that says whether more fields follow, so the
        // simple form has no trailing separator.
        _ds.displaySimple(this.watermarkVersionAdv, false);
    }
}
