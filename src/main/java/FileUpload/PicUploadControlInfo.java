/*
 * Holds an album type number and an album id for a picture upload and moves them through the Jce
 * binary format. writeTo puts the two fields on an output stream under tags 0 and 1, and readFrom
 * takes them back by the same tags. display and displaySimple print them as text. equals, hashCode
 * and clone let the struct be compared, kept in hash collections and copied.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Control data of a picture upload: the target album and its type. sAlbumID may be left null.
 */
public final class PicUploadControlInfo extends JceStruct implements Cloneable {

    public int iAlbumTypeID = 0;
    public String sAlbumID = "";

    public String className() {
        return "FileUpload.PicUploadControlInfo";
    }

    public String fullClassName() {
        return "FileUpload.PicUploadControlInfo";
    }

    public PicUploadControlInfo() {
    }

    public int getIAlbumTypeID() {
        return iAlbumTypeID;
    }

    public void setIAlbumTypeID(int iAlbumTypeID) {
        this.iAlbumTypeID = iAlbumTypeID;
    }

    public String getSAlbumID() {
        return sAlbumID;
    }

    public void setSAlbumID(String sAlbumID) {
        this.sAlbumID = sAlbumID;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so equals(null) returns false instead of
        // throwing.
        if (!(o instanceof PicUploadControlInfo)) {
            return false;
        }
        PicUploadControlInfo t = (PicUploadControlInfo) o;
        return JceUtil.equals(this.iAlbumTypeID, t.iAlbumTypeID)
                && JceUtil.equals(this.sAlbumID, t.sAlbumID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iAlbumTypeID, sAlbumID);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The copy is
            // shallow, which shares only the String field, and a String cannot be changed.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers identify the fields on the wire and must stay equal to the ones read in
        // readFrom.
        _os.write(this.iAlbumTypeID, 0);
        if (this.sAlbumID != null) {
            _os.write(this.sAlbumID, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iAlbumTypeID = _is.read(this.iAlbumTypeID, 0, true);
        // Tag 0 is read as required and tag 1 as optional, so a stream without tag 1 can leave
        // sAlbumID null.
        this.sAlbumID = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAlbumTypeID, "iAlbumTypeID");
        _ds.display(this.sAlbumID, "sAlbumID");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is false only on the last field, so separators fall between fields and not
        // after the last one.
        _ds.displaySimple(this.iAlbumTypeID, true);
        _ds.displaySimple(this.sAlbumID, false);
    }
}
