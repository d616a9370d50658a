/*
 * Carries eight int flags, one per part of a combined watermark-database reply, through JCE
 * streams. writeTo emits the flags at fixed tags 0 to 7 and readFrom reads them back from the same
 * tags as required fields. display and displaySimple render them for logs. equals and hashCode
 * both cover all eight fields, so instances with the same flags compare and hash alike. The tag
 * number, not the field name, is what identifies each flag on the wire.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Which parts a WMDBCombinCompress reply carries: 1 = sent, 0 = unchanged.
 */
public final class stRetures extends JceStruct implements Cloneable {

    /**
     * Tag 0. Every flag starts at 0 until readFrom or the caller sets it, so a fresh instance
     * reports no part as sent.
     */
    public int retWatermark = 0;
    public int retWMResource = 0;
    public int retFlashScreen = 0;
    public int retAndroidPush = 0;
    public int retAD = 0;
    public int retOperation = 0;
    public int retWatermarkInt = 0;
    public int retWatermarkAdv = 0;

    public String className() {
        return "ObraLor.stRetures";
    }

    public String fullClassName() {
        return "ObraLor.stRetures";
    }

    public stRetures() {
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so a null argument returns false without a separate check.
        if (!(o instanceof stRetures)) {
            return false;
        }
        stRetures t = (stRetures) o;
        return JceUtil.equals(this.retWatermark, t.retWatermark)
                && JceUtil.equals(this.retWMResource, t.retWMResource)
                && JceUtil.equals(this.retFlashScreen, t.retFlashScreen)
                && JceUtil.equals(this.retAndroidPush, t.retAndroidPush)
                && JceUtil.equals(this.retAD, t.retAD)
                && JceUtil.equals(this.retOperation, t.retOperation)
                && JceUtil.equals(this.retWatermarkInt, t.retWatermarkInt)
                && JceUtil.equals(this.retWatermarkAdv, t.retWatermarkAdv);
    }

    @Override
    public int hashCode() {
        return Objects.hash(retWatermark, retWMResource, retFlashScreen, retAndroidPush, retAD, retOperation, retWatermarkInt, retWatermarkAdv);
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
        // These tags must stay in step with readFrom. Swapping two numbers here would make a peer
        // read, for example, the watermark flag into retWMResource.
        _os.write(this.retWatermark, 0);
        _os.write(this.retWMResource, 1);
        _os.write(this.retFlashScreen, 2);
        _os.write(this.retAndroidPush, 3);
        _os.write(this.retAD, 4);
        _os.write(this.retOperation, 5);
        _os.write(this.retWatermarkInt, 6);
        _os.write(this.retWatermarkAdv, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, and the true flag marks each tag as
        // required. A stream lacking any of tags 0 to 7 therefore fails to decode.
        this.retWatermark = _is.read(this.retWatermark, 0, true);
        this.retWMResource = _is.read(this.retWMResource, 1, true);
        this.retFlashScreen = _is.read(this.retFlashScreen, 2, true);
        this.retAndroidPush = _is.read(this.retAndroidPush, 3, true);
        this.retAD = _is.read(this.retAD, 4, true);
        this.retOperation = _is.read(this.retOperation, 5, true);
        this.retWatermarkInt = _is.read(this.retWatermarkInt, 6, true);
        this.retWatermarkAdv = _is.read(this.retWatermarkAdv, 7, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.retWatermark, "retWatermark");
        _ds.display(this.retWMResource, "retWMResource");
        _ds.display(this.retFlashScreen, "retFlashScreen");
        _ds.display(this.retAndroidPush, "retAndroidPush");
        _ds.display(this.retAD, "retAD");
        _ds.display(this.retOperation, "retOperation");
        _ds.display(this.retWatermarkInt, "retWatermarkInt");
        _ds.display(this.retWatermarkAdv, "retWatermarkAdv");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.retWatermark, true);
        _ds.displaySimple(this.retWMResource, true);
        _ds.displaySimple(this.retFlashScreen, true);
        _ds.displaySimple(this.retAndroidPush, true);
        _ds.displaySimple(this.retAD, true);
        _ds.displaySimple(this.retOperation, true);
        _ds.displaySimple(this.retWatermarkInt, true);
        // Only the last field passes false, the flag that says whether more fields follow, so the
        // simple form ends without a trailing separator.
        _ds.displaySimple(this.retWatermarkAdv, false);
    }
}
