package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * How an update is installed: 0 at once, 1 after asking.
 */
public final class stInstallModeRsp extends JceStruct implements Cloneable {

    public int mode = 0;

    public String className() {
        return "ScrapClientInterface.stInstallModeRsp";
    }

    public String fullClassName() {
        return "ScrapClientInterface.stInstallModeRsp";
    }

    public stInstallModeRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stInstallModeRsp)) {
            return false;
        }
        stInstallModeRsp t = (stInstallModeRsp) o;
        return JceUtil.equals(this.mode, t.mode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode);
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
        _os.write(this.mode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.mode = _is.read(this.mode, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mode, "mode");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.mode, false);
    }
}
