/*
 * A fieldless reply struct: writeTo and readFrom do nothing, so no field data is written or kept.
 * Every instance equals every other, and the constant hash of 0 agrees with that.
 */
package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply to a finished photo-store upload; the app reads nothing from it.
 */
public final class UploadUppInfoV2Rsp extends JceStruct implements Cloneable {

    public String className() {
        return "FileUpload.UploadUppInfoV2Rsp";
    }

    public String fullClassName() {
        return "FileUpload.UploadUppInfoV2Rsp";
    }

    public UploadUppInfoV2Rsp() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UploadUppInfoV2Rsp;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The catch is never reached because the class implements Cloneable.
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
