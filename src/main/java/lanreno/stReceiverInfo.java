/*
 * A JCE struct with no fields: it writes and reads nothing, so equals holds between any two
 * instances and hashCode returns 0 for each, which keeps the two consistent.
 */
package lanreno;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One receiver of a sent photo, listed in stSendPhotoReq; nothing reads fields from it.
 */
public final class stReceiverInfo extends JceStruct implements Cloneable {

    public String className() {
        return "lanreno.stReceiverInfo";
    }

    public String fullClassName() {
        return "lanreno.stReceiverInfo";
    }

    public stReceiverInfo() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof stReceiverInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * The class implements Cloneable, so super.clone does not throw here and returns a copy of
     * this empty object; the catch only asserts.
     */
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
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }
}
