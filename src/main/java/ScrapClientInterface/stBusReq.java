package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Scrap getFastBusData request: the version of the operation data held.
 */
public final class stBusReq extends JceStruct implements Cloneable {

    public int busVersion = 0;

    public String className() {
        return "ScrapClientInterface.stBusReq";
    }

    public String fullClassName() {
        return "ScrapClientInterface.stBusReq";
    }

    public stBusReq() {
    }

    public int getBusVersion() {
        return busVersion;
    }

    public void setBusVersion(int busVersion) {
        this.busVersion = busVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusReq)) {
            return false;
        }
        stBusReq t = (stBusReq) o;
        return JceUtil.equals(this.busVersion, t.busVersion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(busVersion);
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
        _os.write(this.busVersion, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.busVersion = _is.read(this.busVersion, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.busVersion, "busVersion");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.busVersion, false);
    }
}
