/*
 * Describes one picture upload as sixteen JCE fields numbered 0 to 15 in declaration order.
 * writeTo emits them in that order and readFrom reads them back in the same order, since the JCE
 * input stream only moves forward through tags. Every field is required on read except the two
 * nested structs at tags 9 and 10, which are decoded against static prototype objects. The setters
 * only assign and check nothing.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Description of one picture upload: title, text, album, sizes and options.
 */
public final class UploadPicInfoReq extends JceStruct implements Cloneable {

    public String sPicTitle = "";
    public String sPicDesc = "";
    public String sAlbumName = "";
    public String sAlbumID = "";
    public int iAlbumTypeID = 0;
    public int iBitmap = 0;
    public int iUploadType = 0;
    public int iUpPicType = 0;
    /**
     * A 64-bit value, written under tag 8 with the long overload.
     */
    public long iBatchID = 0L;
    /**
     * Null until set or decoded; tag 9 is read as optional.
     */
    public MultiPicInfo mutliPicInfo = null;
    public PicExtendInfo stExtendInfo = null;
    /**
     * Tag 11, the first required field after the two optional structs.
     */
    public String sPicPath = "";
    /**
     * Width and height go out under tags 12 and 13; a 1024 by 768 picture writes 1024 under tag 12
     * and 768 under tag 13.
     */
    public int iPicWidth = 0;
    public int iPicHight = 0;
    public int iWaterType = 0;
    public int iNeedFeeds = 0;

    public String className() {
        return "FileUpload.UploadPicInfoReq";
    }

    public String fullClassName() {
        return "FileUpload.UploadPicInfoReq";
    }

    public UploadPicInfoReq() {
    }

    /**
     * Like every setter below, assigns the value as given with no check, so a null string can be
     * stored here.
     */
    public void setSPicTitle(String sPicTitle) {
        this.sPicTitle = sPicTitle;
    }

    public void setSPicDesc(String sPicDesc) {
        this.sPicDesc = sPicDesc;
    }

    public void setSAlbumName(String sAlbumName) {
        this.sAlbumName = sAlbumName;
    }

    public void setSAlbumID(String sAlbumID) {
        this.sAlbumID = sAlbumID;
    }

    public void setIAlbumTypeID(int iAlbumTypeID) {
        this.iAlbumTypeID = iAlbumTypeID;
    }

    public void setIBitmap(int iBitmap) {
        this.iBitmap = iBitmap;
    }

    public void setIUploadType(int iUploadType) {
        this.iUploadType = iUploadType;
    }

    public void setIUpPicType(int iUpPicType) {
        this.iUpPicType = iUpPicType;
    }

    public void setIBatchID(long iBatchID) {
        this.iBatchID = iBatchID;
    }

    public void setMutliPicInfo(MultiPicInfo mutliPicInfo) {
        this.mutliPicInfo = mutliPicInfo;
    }

    public void setStExtendInfo(PicExtendInfo stExtendInfo) {
        this.stExtendInfo = stExtendInfo;
    }

    public void setSPicPath(String sPicPath) {
        this.sPicPath = sPicPath;
    }

    public void setIPicWidth(int iPicWidth) {
        this.iPicWidth = iPicWidth;
    }

    public void setIPicHight(int iPicHight) {
        this.iPicHight = iPicHight;
    }

    public void setIWaterType(int iWaterType) {
        this.iWaterType = iWaterType;
    }

    public void setINeedFeeds(int iNeedFeeds) {
        this.iNeedFeeds = iNeedFeeds;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UploadPicInfoReq)) {
            return false;
        }
        UploadPicInfoReq t = (UploadPicInfoReq) o;
        // Compares all sixteen fields, the same set hashCode feeds to Objects.hash, so equal
        // requests hash alike.
        return JceUtil.equals(this.sPicTitle, t.sPicTitle)
                && JceUtil.equals(this.sPicDesc, t.sPicDesc)
                && JceUtil.equals(this.sAlbumName, t.sAlbumName)
                && JceUtil.equals(this.sAlbumID, t.sAlbumID)
                && JceUtil.equals(this.iAlbumTypeID, t.iAlbumTypeID)
                && JceUtil.equals(this.iBitmap, t.iBitmap)
                && JceUtil.equals(this.iUploadType, t.iUploadType)
                && JceUtil.equals(this.iUpPicType, t.iUpPicType)
                && JceUtil.equals(this.iBatchID, t.iBatchID)
                && JceUtil.equals(this.mutliPicInfo, t.mutliPicInfo)
                && JceUtil.equals(this.stExtendInfo, t.stExtendInfo)
                && JceUtil.equals(this.sPicPath, t.sPicPath)
                && JceUtil.equals(this.iPicWidth, t.iPicWidth)
                && JceUtil.equals(this.iPicHight, t.iPicHight)
                && JceUtil.equals(this.iWaterType, t.iWaterType)
                && JceUtil.equals(this.iNeedFeeds, t.iNeedFeeds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sPicTitle, sPicDesc, sAlbumName, sAlbumID, iAlbumTypeID, iBitmap, iUploadType, iUpPicType, iBatchID, mutliPicInfo, stExtendInfo, sPicPath, iPicWidth, iPicHight, iWaterType, iNeedFeeds);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: strings and numbers are immutable or copied by value, but the clone
            // shares the mutliPicInfo and stExtendInfo objects with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers are the wire contract with the peer; renumbering or reordering them makes
        // this side and the peer disagree on which value is which.
        _os.write(this.sPicTitle, 0);
        _os.write(this.sPicDesc, 1);
        _os.write(this.sAlbumName, 2);
        _os.write(this.sAlbumID, 3);
        _os.write(this.iAlbumTypeID, 4);
        _os.write(this.iBitmap, 5);
        _os.write(this.iUploadType, 6);
        _os.write(this.iUpPicType, 7);
        _os.write(this.iBatchID, 8);
        // Nested structs are written under their own tag, here 9 and then 10, between the scalar
        // fields.
        _os.write(this.mutliPicInfo, 9);
        _os.write(this.stExtendInfo, 10);
        _os.write(this.sPicPath, 11);
        _os.write(this.iPicWidth, 12);
        _os.write(this.iPicHight, 13);
        _os.write(this.iWaterType, 14);
        _os.write(this.iNeedFeeds, 15);
    }

    /**
     * Static prototypes shared by all instances, used only as type templates when readFrom decodes
     * tags 9 and 10.
     */
    static MultiPicInfo cache_mutliPicInfo;
    static PicExtendInfo cache_stExtendInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 3 are required strings; a missing one makes decoding fail.
        this.sPicTitle = _is.readString(0, true);
        this.sPicDesc = _is.readString(1, true);
        this.sAlbumName = _is.readString(2, true);
        this.sAlbumID = _is.readString(3, true);
        // The current field value only selects the int overload of read; with the tag required it
        // is not used as a fallback.
        this.iAlbumTypeID = _is.read(this.iAlbumTypeID, 4, true);
        this.iBitmap = _is.read(this.iBitmap, 5, true);
        this.iUploadType = _is.read(this.iUploadType, 6, true);
        this.iUpPicType = _is.read(this.iUpPicType, 7, true);
        this.iBatchID = _is.read(this.iBatchID, 8, true);
        // Created once on the first decode and reused by every later one.
        if (cache_mutliPicInfo == null) {
            cache_mutliPicInfo = new MultiPicInfo();
        }
        // Optional, so a message without tag 9 still decodes and the stream goes on to tag 10.
        this.mutliPicInfo = (MultiPicInfo) _is.read(cache_mutliPicInfo, 9, false);
        if (cache_stExtendInfo == null) {
            cache_stExtendInfo = new PicExtendInfo();
        }
        this.stExtendInfo = (PicExtendInfo) _is.read(cache_stExtendInfo, 10, false);
        // Must come after tags 9 and 10, because reading tags out of ascending order would not
        // find fields the stream has already passed.
        this.sPicPath = _is.readString(11, true);
        this.iPicWidth = _is.read(this.iPicWidth, 12, true);
        this.iPicHight = _is.read(this.iPicHight, 13, true);
        this.iWaterType = _is.read(this.iWaterType, 14, true);
        this.iNeedFeeds = _is.read(this.iNeedFeeds, 15, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Labels each value with its field name, in tag order.
        _ds.display(this.sPicTitle, "sPicTitle");
        _ds.display(this.sPicDesc, "sPicDesc");
        _ds.display(this.sAlbumName, "sAlbumName");
        _ds.display(this.sAlbumID, "sAlbumID");
        _ds.display(this.iAlbumTypeID, "iAlbumTypeID");
        _ds.display(this.iBitmap, "iBitmap");
        _ds.display(this.iUploadType, "iUploadType");
        _ds.display(this.iUpPicType, "iUpPicType");
        _ds.display(this.iBatchID, "iBatchID");
        _ds.display(this.mutliPicInfo, "mutliPicInfo");
        _ds.display(this.stExtendInfo, "stExtendInfo");
        _ds.display(this.sPicPath, "sPicPath");
        _ds.display(this.iPicWidth, "iPicWidth");
        _ds.display(this.iPicHight, "iPicHight");
        _ds.display(this.iWaterType, "iWaterType");
        _ds.display(this.iNeedFeeds, "iNeedFeeds");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each true flag asks the displayer for a separator after the value; only the last field,
        // iNeedFeeds, passes false so nothing trails.
        _ds.displaySimple(this.sPicTitle, true);
        _ds.displaySimple(this.sPicDesc, true);
        _ds.displaySimple(this.sAlbumName, true);
        _ds.displaySimple(this.sAlbumID, true);
        _ds.displaySimple(this.iAlbumTypeID, true);
        _ds.displaySimple(this.iBitmap, true);
        _ds.displaySimple(this.iUploadType, true);
        _ds.displaySimple(this.iUpPicType, true);
        _ds.displaySimple(this.iBatchID, true);
        _ds.displaySimple(this.mutliPicInfo, true);
        _ds.displaySimple(this.stExtendInfo, true);
        _ds.displaySimple(this.sPicPath, true);
        _ds.displaySimple(this.iPicWidth, true);
        _ds.displaySimple(this.iPicHight, true);
        _ds.displaySimple(this.iWaterType, true);
        _ds.displaySimple(this.iNeedFeeds, false);
    }
}
