/*
 * Holds one integer result and carries it through the JCE tagged format under tag 0, required on
 * read; equality, hashing and display all use only that value.
 */
package AndroidClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Android VerifyBlackList reply: bit 1 blacklists the model, bit 2 limits EXIF use.
 */
public final class stVerifyBlackListRsp extends JceStruct implements Cloneable {

    public int iValue = 0;

    public String className() {
        return "AndroidClientInterface.stVerifyBlackListRsp";
    }

    public String fullClassName() {
        return "AndroidClientInterface.stVerifyBlackListRsp";
    }

    public stVerifyBlackListRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stVerifyBlackListRsp)) {
            return false;
        }
        stVerifyBlackListRsp t = (stVerifyBlackListRsp) o;
        return JceUtil.equals(this.iValue, t.iValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iValue);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies iValue; the catch is never reached because the class implements
            // Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iValue, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current iValue only selects the int overload; because the tag is required, a reply
        // missing tag 0 throws during decoding instead of yielding 0.
        this.iValue = _is.read(this.iValue, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iValue, "iValue");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The false flag asks the displayer for no separator after the value, as it is the only
        // field.
        _ds.displaySimple(this.iValue, false);
    }
}
