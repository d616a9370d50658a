/*
 * Holds one forecast day as 32 tagged fields and moves it to and from the JCE wire format. writeTo
 * emits the fields in rising tag order from 0 to 31, and readFrom asks for the same tags in the
 * same order, so each field's tag must match in both methods and on the peer. equals, hashCode,
 * display and displaySimple each walk the same 32 fields, so a field added to one of them belongs
 * in all of them. Every string starts empty and both temperatures start at 0, and that is what a
 * new instance serializes.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * One day's forecast. _b* is daytime and _e* night: weather (wea), wind direction (wd) and
 * wind strength (ws); _tmax/_tmin the temperatures. Each living index comes as a detail text
 * (_xx) and a short rating (_xx_n): dressing (ct), colds (co), morning exercise (cl), air
 * conditioning (ac), car wash (xc), umbrella (ys), pollution (pl), beer (pj), drying clothes (ls),
 * shopping (gj), UV (uv) and heatstroke (zs).
 */
public final class ForecastInfo extends JceStruct implements Cloneable {

    /**
     * Each daytime and night pair in this block takes an even tag and then the next odd tag,
     * daytime first, covering tags 0 to 5: _bwea at 0 and _ewea at 1, up to _bws at 4 and _ews at
     * 5.
     */
    public String _bwea = "";
    public String _ewea = "";
    public String _bwd = "";
    public String _ewd = "";
    public String _bws = "";
    public String _ews = "";
    /**
     * The temperatures are shorts and go out at tags 6 and 7 through the short overload of write.
     * readFrom picks the short overload of read from the field's type, so changing the type here
     * means changing both methods.
     */
    public short _tmax = 0;
    public short _tmin = 0;
    /**
     * From here on each index takes two tags: its detail text at an even tag and its rating at the
     * next odd tag. The pairs run from _ct and _ct_n at 8 and 9 up to _zs and _zs_n at 30 and 31.
     */
    public String _ct = "";
    public String _ct_n = "";
    public String _co = "";
    public String _co_n = "";
    public String _cl = "";
    public String _cl_n = "";
    public String _ac = "";
    public String _ac_n = "";
    public String _xc = "";
    public String _xc_n = "";
    public String _ys = "";
    public String _ys_n = "";
    public String _pl = "";
    public String _pl_n = "";
    public String _pj = "";
    public String _pj_n = "";
    public String _ls = "";
    public String _ls_n = "";
    public String _gj = "";
    public String _gj_n = "";
    public String _uv = "";
    public String _uv_n = "";
    public String _zs = "";
    public String _zs_n = "";

    /**
     * className and fullClassName return the same package-qualified name.
     */
    public String className() {
        return "LBSClientInterfaceV2.ForecastInfo";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.ForecastInfo";
    }

    /**
     * Leaves every field at its declared default; a later readFrom assigns all 32 of them.
     */
    public ForecastInfo() {
    }

    /**
     * instanceof rejects null and every other type, so both return false. The 32 fields are then
     * compared pairwise with JceUtil.equals, and the && chain stops at the first pair that
     * differs.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ForecastInfo)) {
            return false;
        }
        ForecastInfo t = (ForecastInfo) o;
        return JceUtil.equals(this._bwea, t._bwea)
                && JceUtil.equals(this._ewea, t._ewea)
                && JceUtil.equals(this._bwd, t._bwd)
                && JceUtil.equals(this._ewd, t._ewd)
                && JceUtil.equals(this._bws, t._bws)
                && JceUtil.equals(this._ews, t._ews)
                && JceUtil.equals(this._tmax, t._tmax)
                && JceUtil.equals(this._tmin, t._tmin)
                && JceUtil.equals(this._ct, t._ct)
                && JceUtil.equals(this._ct_n, t._ct_n)
                && JceUtil.equals(this._co, t._co)
                && JceUtil.equals(this._co_n, t._co_n)
                && JceUtil.equals(this._cl, t._cl)
                && JceUtil.equals(this._cl_n, t._cl_n)
                && JceUtil.equals(this._ac, t._ac)
                && JceUtil.equals(this._ac_n, t._ac_n)
                && JceUtil.equals(this._xc, t._xc)
                && JceUtil.equals(this._xc_n, t._xc_n)
                && JceUtil.equals(this._ys, t._ys)
                && JceUtil.equals(this._ys_n, t._ys_n)
                && JceUtil.equals(this._pl, t._pl)
                && JceUtil.equals(this._pl_n, t._pl_n)
                && JceUtil.equals(this._pj, t._pj)
                && JceUtil.equals(this._pj_n, t._pj_n)
                && JceUtil.equals(this._ls, t._ls)
                && JceUtil.equals(this._ls_n, t._ls_n)
                && JceUtil.equals(this._gj, t._gj)
                && JceUtil.equals(this._gj_n, t._gj_n)
                && JceUtil.equals(this._uv, t._uv)
                && JceUtil.equals(this._uv_n, t._uv_n)
                && JceUtil.equals(this._zs, t._zs)
                && JceUtil.equals(this._zs_n, t._zs_n);
    }

    /**
     * Hashes the same 32 fields that equals compares, so two instances that compare equal also
     * hash equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(_bwea, _ewea, _bwd, _ewd, _bws, _ews, _tmax, _tmin, _ct, _ct_n, _co, _co_n, _cl, _cl_n, _ac, _ac_n, _xc, _xc_n, _ys, _ys_n, _pl, _pl_n, _pj, _pj_n, _ls, _ls_n, _gj, _gj_n, _uv, _uv_n, _zs, _zs_n);
    }

    /**
     * Every field is a String or a short, so the copy made by the superclass shares nothing that
     * can be changed in place.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Runs only if the superclass refuses to clone. With assertions disabled, execution
            // goes on and the method returns null.
            assert false;
        }
        return o;
    }

    /**
     * The tag numbers are the wire contract: renumbering a field breaks decoding by any peer that
     * uses the old numbers.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this._bwea, 0);
        _os.write(this._ewea, 1);
        _os.write(this._bwd, 2);
        _os.write(this._ewd, 3);
        _os.write(this._bws, 4);
        _os.write(this._ews, 5);
        _os.write(this._tmax, 6);
        _os.write(this._tmin, 7);
        _os.write(this._ct, 8);
        _os.write(this._ct_n, 9);
        _os.write(this._co, 10);
        _os.write(this._co_n, 11);
        _os.write(this._cl, 12);
        _os.write(this._cl_n, 13);
        _os.write(this._ac, 14);
        _os.write(this._ac_n, 15);
        _os.write(this._xc, 16);
        _os.write(this._xc_n, 17);
        _os.write(this._ys, 18);
        _os.write(this._ys_n, 19);
        _os.write(this._pl, 20);
        _os.write(this._pl_n, 21);
        _os.write(this._pj, 22);
        _os.write(this._pj_n, 23);
        _os.write(this._ls, 24);
        _os.write(this._ls_n, 25);
        _os.write(this._gj, 26);
        _os.write(this._gj_n, 27);
        _os.write(this._uv, 28);
        _os.write(this._uv_n, 29);
        _os.write(this._zs, 30);
        _os.write(this._zs_n, 31);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes true, marking the tag as required. A stream that lacks any of the 32
        // tags fails to decode instead of keeping the defaults.
        this._bwea = _is.readString(0, true);
        this._ewea = _is.readString(1, true);
        this._bwd = _is.readString(2, true);
        this._ewd = _is.readString(3, true);
        this._bws = _is.readString(4, true);
        this._ews = _is.readString(5, true);
        // The current value is passed only to select the short overload and to act as the
        // fallback, which a required read never uses.
        this._tmax = _is.read(this._tmax, 6, true);
        this._tmin = _is.read(this._tmin, 7, true);
        this._ct = _is.readString(8, true);
        this._ct_n = _is.readString(9, true);
        this._co = _is.readString(10, true);
        this._co_n = _is.readString(11, true);
        this._cl = _is.readString(12, true);
        this._cl_n = _is.readString(13, true);
        this._ac = _is.readString(14, true);
        this._ac_n = _is.readString(15, true);
        this._xc = _is.readString(16, true);
        this._xc_n = _is.readString(17, true);
        this._ys = _is.readString(18, true);
        this._ys_n = _is.readString(19, true);
        this._pl = _is.readString(20, true);
        this._pl_n = _is.readString(21, true);
        this._pj = _is.readString(22, true);
        this._pj_n = _is.readString(23, true);
        this._ls = _is.readString(24, true);
        this._ls_n = _is.readString(25, true);
        this._gj = _is.readString(26, true);
        this._gj_n = _is.readString(27, true);
        this._uv = _is.readString(28, true);
        this._uv_n = _is.readString(29, true);
        this._zs = _is.readString(30, true);
        this._zs_n = _is.readString(31, true);
    }

    /**
     * Appends each field together with its name to _os, through a JceDisplayer set to indentation
     * _level.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this._bwea, "_bwea");
        _ds.display(this._ewea, "_ewea");
        _ds.display(this._bwd, "_bwd");
        _ds.display(this._ewd, "_ewd");
        _ds.display(this._bws, "_bws");
        _ds.display(this._ews, "_ews");
        _ds.display(this._tmax, "_tmax");
        _ds.display(this._tmin, "_tmin");
        _ds.display(this._ct, "_ct");
        _ds.display(this._ct_n, "_ct_n");
        _ds.display(this._co, "_co");
        _ds.display(this._co_n, "_co_n");
        _ds.display(this._cl, "_cl");
        _ds.display(this._cl_n, "_cl_n");
        _ds.display(this._ac, "_ac");
        _ds.display(this._ac_n, "_ac_n");
        _ds.display(this._xc, "_xc");
        _ds.display(this._xc_n, "_xc_n");
        _ds.display(this._ys, "_ys");
        _ds.display(this._ys_n, "_ys_n");
        _ds.display(this._pl, "_pl");
        _ds.display(this._pl_n, "_pl_n");
        _ds.display(this._pj, "_pj");
        _ds.display(this._pj_n, "_pj_n");
        _ds.display(this._ls, "_ls");
        _ds.display(this._ls_n, "_ls_n");
        _ds.display(this._gj, "_gj");
        _ds.display(this._gj_n, "_gj_n");
        _ds.display(this._uv, "_uv");
        _ds.display(this._uv_n, "_uv_n");
        _ds.display(this._zs, "_zs");
        _ds.display(this._zs_n, "_zs_n");
    }

    /**
     * Appends the values without names. Every call passes true for a separator after its value
     * except the last one, for _zs_n, which passes false so the output ends with no trailing
     * separator.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this._bwea, true);
        _ds.displaySimple(this._ewea, true);
        _ds.displaySimple(this._bwd, true);
        _ds.displaySimple(this._ewd, true);
        _ds.displaySimple(this._bws, true);
        _ds.displaySimple(this._ews, true);
        _ds.displaySimple(this._tmax, true);
        _ds.displaySimple(this._tmin, true);
        _ds.displaySimple(this._ct, true);
        _ds.displaySimple(this._ct_n, true);
        _ds.displaySimple(this._co, true);
        _ds.displaySimple(this._co_n, true);
        _ds.displaySimple(this._cl, true);
        _ds.displaySimple(this._cl_n, true);
        _ds.displaySimple(this._ac, true);
        _ds.displaySimple(this._ac_n, true);
        _ds.displaySimple(this._xc, true);
        _ds.displaySimple(this._xc_n, true);
        _ds.displaySimple(this._ys, true);
        _ds.displaySimple(this._ys_n, true);
        _ds.displaySimple(this._pl, true);
        _ds.displaySimple(this._pl_n, true);
        _ds.displaySimple(this._pj, true);
        _ds.displaySimple(this._pj_n, true);
        _ds.displaySimple(this._ls, true);
        _ds.displaySimple(this._ls_n, true);
        _ds.displaySimple(this._gj, true);
        _ds.displaySimple(this._gj_n, true);
        _ds.displaySimple(this._uv, true);
        _ds.displaySimple(this._uv_n, true);
        _ds.displaySimple(this._zs, true);
        _ds.displaySimple(this._zs_n, false);
    }
}
