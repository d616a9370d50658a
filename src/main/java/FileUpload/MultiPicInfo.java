/*
 * A JCE struct with no fields: writeTo emits nothing and readFrom consumes nothing, so it travels
 * as an empty nested struct. Every instance equals every other, and hashCode returns a constant 0
 * to stay consistent with that.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Batch description attached to a picture upload; the app sends it without content.
 */
public final class MultiPicInfo extends JceStruct implements Cloneable {

    public String className() {
        return "FileUpload.MultiPicInfo";
    }

    public String fullClassName() {
        return "FileUpload.MultiPicInfo";
    }

    public MultiPicInfo() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MultiPicInfo;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone of a fieldless object; the catch is never reached since the class
            // implements Cloneable.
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
