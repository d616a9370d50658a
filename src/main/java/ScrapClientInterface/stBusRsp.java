package ScrapClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Scrap getFastBusData reply: result (0 = ok), the data version and the commands.
 */
public final class stBusRsp extends JceStruct implements Cloneable {

    public int ret = 0;
    public int curVersion = 0;
    public ArrayList<stBusData> busDatas = null;

    public String className() {
        return "ScrapClientInterface.stBusRsp";
    }

    public String fullClassName() {
        return "ScrapClientInterface.stBusRsp";
    }

    public stBusRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stBusRsp)) {
            return false;
        }
        stBusRsp t = (stBusRsp) o;
        return JceUtil.equals(this.ret, t.ret)
                && JceUtil.equals(this.curVersion, t.curVersion)
                && JceUtil.equals(this.busDatas, t.busDatas);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ret, curVersion, busDatas);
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
        _os.write(this.ret, 0);
        _os.write(this.curVersion, 1);
        _os.write(this.busDatas, 2);
    }

    static ArrayList<stBusData> cache_busDatas;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.curVersion = _is.read(this.curVersion, 1, true);
        if (cache_busDatas == null) {
            cache_busDatas = new ArrayList<stBusData>();
            cache_busDatas.add(new stBusData());
        }
        this.busDatas = (ArrayList<stBusData>) _is.read(cache_busDatas, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.curVersion, "curVersion");
        _ds.display(this.busDatas, "busDatas");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.curVersion, true);
        _ds.displaySimple(this.busDatas, false);
    }
}
