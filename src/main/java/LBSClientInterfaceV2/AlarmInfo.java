/*
 * Carries one alarm record of eleven JCE fields tagged 0 to 10 in declaration order, all required
 * on read. The signal type and level travel twice, as text under tags 2 and 3 and as integer codes
 * under tags 4 and 5, and each pair is stored independently with nothing keeping them in
 * agreement. writeTo, readFrom, equals, hashCode and both display methods all visit the fields in
 * the same order.
 */
package LBSClientInterfaceV2;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * A weather alarm from a station: signal type and level as text and as codes, issue and relief
 * times, text and the station's position.
 */
public final class AlarmInfo extends JceStruct implements Cloneable {

    /**
     * A 64-bit id, written and read with the long overload.
     */
    public long stationId = 0L;
    public String stationName = "";
    public String signalType = "";
    public String signalLevel = "";
    public int signalTypeInt = 0;
    public int signalLevelInt = 0;
    /**
     * Issue and relief times are 32-bit ints under tags 6 and 7.
     */
    public int issueTime = 0;
    public int relieveTime = 0;
    public String issueContent = "";
    /**
     * Positions are 32-bit floats with about seven significant digits: a value near 116 is held in
     * steps of about 7.6e-6.
     */
    public float lat = 0f;
    public float lon = 0f;

    public String className() {
        return "LBSClientInterfaceV2.AlarmInfo";
    }

    public String fullClassName() {
        return "LBSClientInterfaceV2.AlarmInfo";
    }

    public AlarmInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlarmInfo)) {
            return false;
        }
        AlarmInfo t = (AlarmInfo) o;
        // Field-by-field equality over all eleven fields, matching the set hashCode passes to
        // Objects.hash.
        return JceUtil.equals(this.stationId, t.stationId)
                && JceUtil.equals(this.stationName, t.stationName)
                && JceUtil.equals(this.signalType, t.signalType)
                && JceUtil.equals(this.signalLevel, t.signalLevel)
                && JceUtil.equals(this.signalTypeInt, t.signalTypeInt)
                && JceUtil.equals(this.signalLevelInt, t.signalLevelInt)
                && JceUtil.equals(this.issueTime, t.issueTime)
                && JceUtil.equals(this.relieveTime, t.relieveTime)
                && JceUtil.equals(this.issueContent, t.issueContent)
                && JceUtil.equals(this.lat, t.lat)
                && JceUtil.equals(this.lon, t.lon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stationId, stationName, signalType, signalLevel, signalTypeInt, signalLevelInt, issueTime, relieveTime, issueContent, lat, lon);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Every field is a primitive or an immutable string, so this shallow copy is fully
            // independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers form the wire contract with the peer; readFrom must use the same number for
        // each field.
        _os.write(this.stationId, 0);
        _os.write(this.stationName, 1);
        _os.write(this.signalType, 2);
        _os.write(this.signalLevel, 3);
        _os.write(this.signalTypeInt, 4);
        _os.write(this.signalLevelInt, 5);
        _os.write(this.issueTime, 6);
        _os.write(this.relieveTime, 7);
        _os.write(this.issueContent, 8);
        // lat and lon go out as floats under tags 9 and 10, so the peer must read them as floats
        // too.
        _os.write(this.lat, 9);
        _os.write(this.lon, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each current field value only selects the overload of read; every tag is required, so a
        // missing one makes decoding fail rather than falling back.
        this.stationId = _is.read(this.stationId, 0, true);
        this.stationName = _is.readString(1, true);
        this.signalType = _is.readString(2, true);
        this.signalLevel = _is.readString(3, true);
        this.signalTypeInt = _is.read(this.signalTypeInt, 4, true);
        this.signalLevelInt = _is.read(this.signalLevelInt, 5, true);
        this.issueTime = _is.read(this.issueTime, 6, true);
        this.relieveTime = _is.read(this.relieveTime, 7, true);
        this.issueContent = _is.readString(8, true);
        // Read last, after tag 8, since the stream only moves forward through ascending tags.
        this.lat = _is.read(this.lat, 9, true);
        this.lon = _is.read(this.lon, 10, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stationId, "stationId");
        _ds.display(this.stationName, "stationName");
        _ds.display(this.signalType, "signalType");
        _ds.display(this.signalLevel, "signalLevel");
        _ds.display(this.signalTypeInt, "signalTypeInt");
        _ds.display(this.signalLevelInt, "signalLevelInt");
        _ds.display(this.issueTime, "issueTime");
        _ds.display(this.relieveTime, "relieveTime");
        _ds.display(this.issueContent, "issueContent");
        _ds.display(this.lat, "lat");
        _ds.display(this.lon, "lon");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True flags ask for a separator after each value; lon, the last, passes false.
        _ds.displaySimple(this.stationId, true);
        _ds.displaySimple(this.stationName, true);
        _ds.displaySimple(this.signalType, true);
        _ds.displaySimple(this.signalLevel, true);
        _ds.displaySimple(this.signalTypeInt, true);
        _ds.displaySimple(this.signalLevelInt, true);
        _ds.displaySimple(this.issueTime, true);
        _ds.displaySimple(this.relieveTime, true);
        _ds.displaySimple(this.issueContent, true);
        _ds.displaySimple(this.lat, true);
        _ds.displaySimple(this.lon, false);
    }
}
