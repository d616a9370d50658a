/*
 * Reply to the Android push query: a result code at tag 0, the server's current push version at
 * tag 1, and an optional push body at tag 2. readFrom requires the first two tags but accepts a
 * stream without tag 2. For decoding that struct, it relies on a prototype held in a static field.
 * writeTo emits the same tags in the same order.
 */
package ObraLor;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * WatermarkDB WMDBAndroidPush reply: 1 = a push is waiting, below 0 = error.
 */
public final class stWMDBAndroidPushRsp extends JceStruct implements Cloneable {

    public int retAndroidPush = 0;
    public int curPushVersion = 0;
    /**
     * Stays null unless a push body is set or decoded at tag 2.
     */
    public stAndroidPush androidPush = null;

    public String className() {
        return "ObraLor.stWMDBAndroidPushRsp";
    }

    public String fullClassName() {
        return "ObraLor.stWMDBAndroidPushRsp";
    }

    public stWMDBAndroidPushRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stWMDBAndroidPushRsp)) {
            return false;
        }
        stWMDBAndroidPushRsp t = (stWMDBAndroidPushRsp) o;
        // androidPush is compared through JceUtil.equals, so two replies that both lack a body,
        // with both fields null, compare equal on that field.
        return JceUtil.equals(this.retAndroidPush, t.retAndroidPush)
                && JceUtil.equals(this.curPushVersion, t.curPushVersion)
                && JceUtil.equals(this.androidPush, t.androidPush);
    }

    @Override
    public int hashCode() {
        return Objects.hash(retAndroidPush, curPushVersion, androidPush);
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
        _os.write(this.retAndroidPush, 0);
        _os.write(this.curPushVersion, 1);
        _os.write(this.androidPush, 2);
    }

    /**
     * Static prototype shared by every instance. It is created on the first readFrom and passed to
     * the stream to name the struct type to decode at tag 2.
     */
    static stAndroidPush cache_androidPush;

    @Override
    public void readFrom(JceInputStream _is) {
        this.retAndroidPush = _is.read(this.retAndroidPush, 0, true);
        this.curPushVersion = _is.read(this.curPushVersion, 1, true);
        // The prototype is built only once. Later reads reuse the same object.
        if (cache_androidPush == null) {
            cache_androidPush = new stAndroidPush();
        }
        // The false flag makes tag 2 optional, unlike tags 0 and 1. A result-only reply still
        // decodes.
        this.androidPush = (stAndroidPush) _is.read(cache_androidPush, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.retAndroidPush, "retAndroidPush");
        _ds.display(this.curPushVersion, "curPushVersion");
        _ds.display(this.androidPush, "androidPush");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.retAndroidPush, true);
        _ds.displaySimple(this.curPushVersion, true);
        _ds.displaySimple(this.androidPush, false);
    }
}
