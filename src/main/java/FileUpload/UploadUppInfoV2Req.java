/*
 * Describes a photo-store upload as seven JCE fields tagged 0 to 6 in declaration order, all
 * required when reading. writeTo and readFrom walk the tags in the same ascending order, and the
 * nested stPhotoSepcInfo at tag 4 is decoded against a static prototype. The getters and setters
 * read and assign fields directly with no checks.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import fenvonia.stPhotoSepcInfo;
import java.util.Objects;

/**
 * Description of a photo-store upload: title, text, album, media type, photo size, user and
 * application.
 */
public final class UploadUppInfoV2Req extends JceStruct implements Cloneable {

    public String sTitle = "";
    public String sDesc = "";
    public String sAlbumId = "";
    public int iType = 0;
    /**
     * Null until set or decoded, although tag 4 is required on read.
     */
    public stPhotoSepcInfo photoSpecInfo = null;
    public String sUserId = "";
    public String sAppId = "";

    public String className() {
        return "FileUpload.UploadUppInfoV2Req";
    }

    public String fullClassName() {
        return "FileUpload.UploadUppInfoV2Req";
    }

    public UploadUppInfoV2Req() {
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSDesc() {
        return sDesc;
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public String getSAlbumId() {
        return sAlbumId;
    }

    public void setSAlbumId(String sAlbumId) {
        this.sAlbumId = sAlbumId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public stPhotoSepcInfo getPhotoSpecInfo() {
        return photoSpecInfo;
    }

    /**
     * Stores the reference as given; the object is not copied.
     */
    public void setPhotoSpecInfo(stPhotoSepcInfo photoSpecInfo) {
        this.photoSpecInfo = photoSpecInfo;
    }

    public String getSUserId() {
        return sUserId;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UploadUppInfoV2Req)) {
            return false;
        }
        UploadUppInfoV2Req t = (UploadUppInfoV2Req) o;
        // Compares all seven fields, the same ones hashCode feeds to Objects.hash, so equal
        // requests hash alike.
        return JceUtil.equals(this.sTitle, t.sTitle)
                && JceUtil.equals(this.sDesc, t.sDesc)
                && JceUtil.equals(this.sAlbumId, t.sAlbumId)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.photoSpecInfo, t.photoSpecInfo)
                && JceUtil.equals(this.sUserId, t.sUserId)
                && JceUtil.equals(this.sAppId, t.sAppId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sTitle, sDesc, sAlbumId, iType, photoSpecInfo, sUserId, sAppId);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share one photoSpecInfo object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers are the wire contract; writeTo and readFrom must give each field the same
        // number.
        _os.write(this.sTitle, 0);
        _os.write(this.sDesc, 1);
        _os.write(this.sAlbumId, 2);
        _os.write(this.iType, 3);
        _os.write(this.photoSpecInfo, 4);
        _os.write(this.sUserId, 5);
        _os.write(this.sAppId, 6);
    }

    /**
     * Shared by all instances and used only as the type template when readFrom decodes tag 4.
     */
    static stPhotoSepcInfo cache_photoSpecInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        this.sTitle = _is.readString(0, true);
        this.sDesc = _is.readString(1, true);
        this.sAlbumId = _is.readString(2, true);
        // The current iType only picks the int overload; the tag is required, so it is not a
        // fallback.
        this.iType = _is.read(this.iType, 3, true);
        // Made once on the first decode and reused afterwards.
        if (cache_photoSpecInfo == null) {
            cache_photoSpecInfo = new stPhotoSepcInfo();
        }
        // Required, unlike the nested structs in UploadPicInfoReq: a message without tag 4 fails
        // to decode.
        this.photoSpecInfo = (stPhotoSepcInfo) _is.read(cache_photoSpecInfo, 4, true);
        // Read after tag 4 because the JCE stream only moves forward, so asking for a lower tag
        // later would miss it.
        this.sUserId = _is.readString(5, true);
        this.sAppId = _is.readString(6, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.sAlbumId, "sAlbumId");
        _ds.display(this.iType, "iType");
        _ds.display(this.photoSpecInfo, "photoSpecInfo");
        _ds.display(this.sUserId, "sUserId");
        _ds.display(this.sAppId, "sAppId");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // True asks for a separator after each value; sAppId, the last, passes false.
        _ds.displaySimple(this.sTitle, true);
        _ds.displaySimple(this.sDesc, true);
        _ds.displaySimple(this.sAlbumId, true);
        _ds.displaySimple(this.iType, true);
        _ds.displaySimple(this.photoSpecInfo, true);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.sAppId, false);
    }
}
