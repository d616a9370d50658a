/*
 * Holds the common request header that PublishReq nests at its tag 0, as a Jce struct of app and
 * user identifiers, numeric version, platform, source, login and auth values, and a session byte
 * array. writeTo and readFrom exchange the nine fields under tags 0 to 8 in one order, all read as
 * required, and display renders them. readFrom reuses a static one-byte array, shared by all
 * instances, when reading the byte array.
 */
package milavio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stReqComm extends JceStruct implements Cloneable {

    /**
     * Field initializers run first, so this re-stores the defaults: empty strings, zero numbers
     * and a null vecSession.
     */
    public stReqComm() {
        setSAppId(this.sAppId);
        setSUserId(this.sUserId);
        setIPostUin(this.iPostUin);
        setIVersion(this.iVersion);
        setIPlat(this.iPlat);
        setISource(this.iSource);
        setVecSession(this.vecSession);
        setILoginID(this.iLoginID);
        setIAuthType(this.iAuthType);
    }

    /**
     * Keeps vecSession as the given array reference, so later changes the caller makes to that
     * array show through this object.
     */
    public stReqComm(String sAppId, String sUserId, long iPostUin,
                     int iVersion, int iPlat, int iSource, byte[] vecSession,
                     long iLoginID, long iAuthType) {
        setSAppId(sAppId);
        setSUserId(sUserId);
        setIPostUin(iPostUin);
        setIVersion(iVersion);
        setIPlat(iPlat);
        setISource(iSource);
        setVecSession(vecSession);
        setILoginID(iLoginID);
        setIAuthType(iAuthType);
    }

    /**
     * 类名美化为 milavio.stReqComm.
     * @return String
     */
    public String className() {
        return "milavio.stReqComm";
    }

    public String fullClassName() {
        return "milavio.stReqComm";
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSUserId() {
        return sUserId;
    }

    public void setSUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public long getIPostUin() {
        return iPostUin;
    }

    public void setIPostUin(long iPostUin) {
        this.iPostUin = iPostUin;
    }

    public int getIVersion() {
        return iVersion;
    }

    public void setIVersion(int iVersion) {
        this.iVersion = iVersion;
    }

    public int getIPlat() {
        return iPlat;
    }

    public void setIPlat(int iPlat) {
        this.iPlat = iPlat;
    }

    public int getISource() {
        return iSource;
    }

    public void setISource(int iSource) {
        this.iSource = iSource;
    }

    /**
     * Returns the stored array itself, so callers that change its bytes change this struct.
     */
    public byte[] getVecSession() {
        return vecSession;
    }

    public void setVecSession(byte[] vecSession) {
        this.vecSession = vecSession;
    }

    public long getILoginID() {
        return iLoginID;
    }

    public void setILoginID(long iLoginID) {
        this.iLoginID = iLoginID;
    }

    public long getIAuthType() {
        return iAuthType;
    }

    public void setIAuthType(long iAuthType) {
        this.iAuthType = iAuthType;
    }

    /**
     * 判断是否相同
     * @param o Object
     * @return boolean
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        stReqComm t = (stReqComm) o;
        // Compares the nine fields in declared order through JceUtil.equals, returning false at
        // the first mismatch.
        return (JceUtil.equals(this.sAppId, t.sAppId) &&
                JceUtil.equals(this.sUserId, t.sUserId) &&
                JceUtil.equals(this.iPostUin, t.iPostUin) &&
                JceUtil.equals(this.iVersion, t.iVersion) &&
                JceUtil.equals(this.iPlat, t.iPlat) &&
                JceUtil.equals(this.iSource, t.iSource) &&
                JceUtil.equals(this.vecSession, t.vecSession) &&
                JceUtil.equals(this.iLoginID, t.iLoginID) &&
                JceUtil.equals(this.iAuthType, t.iAuthType));
    }

    /**
     * 未定义key, 打印异常并返回0
     * @return int
     */
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * clone方法
     * @return Object
     */
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone and the original share one
            // vecSession array; changing its bytes through either shows in both.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * 将本结构体序列化到流中
     * @param _os JceOutputStream
     * @see com.qq.taf.jce.JceStruct#writeTo(JceOutputStream)
     */
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 8 here must stay paired with the same fields in readFrom for a round trip to
        // restore each value.
        _os.write(sAppId, 0);
        _os.write(sUserId, 1);
        _os.write(iPostUin, 2);
        _os.write(iVersion, 3);
        _os.write(iPlat, 4);
        _os.write(iSource, 5);
        _os.write(vecSession, 6);
        _os.write(iLoginID, 7);
        _os.write(iAuthType, 8);
    }

    /**
     * 从流中反序列化对象
     * @param _is JceInputStream
     * @see com.qq.taf.jce.JceStruct#readFrom(JceInputStream)
     */
    public void readFrom(JceInputStream _is) {
        this.setSAppId(_is.readString(0, true));
        this.setSUserId(_is.readString(1, true));
        // For primitives the current field value is passed as the read's default argument; the
        // required flag is true for each tag.
        this.setIPostUin(_is.read(this.iPostUin, 2, true));
        this.setIVersion(_is.read(this.iVersion, 3, true));
        this.setIPlat(_is.read(this.iPlat, 4, true));
        this.setISource(_is.read(this.iSource, 5, true));
        // The one-element array is built once per class on the first read and then reused; it is
        // handed to the stream to ask for a byte array at tag 6, and setVecSession stores whatever
        // array that read returns.
        if (cache_vecSession == null) {
            cache_vecSession = new byte[1];
            byte __var_1 = (byte) 0;
            cache_vecSession[0] = __var_1;
        }
        this.setVecSession(_is.read(cache_vecSession, 6, true));
        this.setILoginID(_is.read(this.iLoginID, 7, true));
        this.setIAuthType(_is.read(this.iAuthType, 8, true));
    }

    /**
     * 显示
     * @param _os StringBuilder
     * @param _level int
     * @see com.qq.taf.jce.JceStruct#display(StringBuilder, int)
     */
    public void display(StringBuilder _os, int _level) {
        // Appends each field by name to _os at nesting level _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sAppId, "sAppId");
        _ds.display(sUserId, "sUserId");
        _ds.display(iPostUin, "iPostUin");
        _ds.display(iVersion, "iVersion");
        _ds.display(iPlat, "iPlat");
        _ds.display(iSource, "iSource");
        _ds.display(vecSession, "vecSession");
        _ds.display(iLoginID, "iLoginID");
        _ds.display(iAuthType, "iAuthType");
    }

    /**
     * The fields are public, so callers may bypass the setters; these values are the defaults the
     * no-argument constructor keeps.
     */
    public String sAppId = "";
    public String sUserId = "";
    public long iPostUin = 0;
    public int iVersion = 0;
    public int iPlat = 0;
    public int iSource = 0;
    public byte[] vecSession = null;
    public long iLoginID = 0;
    public long iAuthType = 0;
    // reader
    static byte[] cache_vecSession;
}
