/*
 * Holds the common request header carried inside other messages: app id, user id, sender number,
 * version, platform, source, a session byte array, login id and auth type. writeTo encodes the
 * nine fields in declaration order under tags 0 through 8, and readFrom decodes them under the
 * same tags, so the two methods must always change together. stSendPhotoReq embeds one of these as
 * its tag-0 field, and display prints every field by name for debugging output.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//请求消息结构定义
public final class stReqComm extends JceStruct implements Cloneable {

    //请求对应的app标识
    public String sAppId = "";

    //请求操作来源的id
    public String sUserId = "";

    //发送者qq号码
    public long iPostUin = 0;

    //app版本号
    public int iVersion = 0;

    //请求来源平台
    public int iPlat = 0;

    //来源
    public int iSource = 0;

    //sig
    public byte vecSession[] = null;

    //loginid
    public long iLoginID = 0;

    //会话身份类型
    public long iAuthType = 0;

    /**
     * Both name methods return the same package-qualified string.
     */
    public String className() {
        return "lanreno.stReqComm";
    }

    public String fullClassName() {
        return "lanreno.stReqComm";
    }

    /**
     * Passes each field's initializer through its setter, so a new instance starts with empty
     * strings, zero numbers and a null session array.
     */
    public stReqComm() {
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
     * Arguments are stored as given, so the strings and the byte array are shared with the caller
     * rather than copied.
     */
    public stReqComm(String sAppId, String sUserId, long iPostUin, int iVersion, int iPlat, int iSource, byte[] vecSession, long iLoginID, long iAuthType) {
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
     * Returns false for null; otherwise all nine fields must match pairwise through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        stReqComm t = (stReqComm) o;
        return (JceUtil.equals(sAppId, t.sAppId) && JceUtil.equals(sUserId, t.sUserId) && JceUtil.equals(iPostUin, t.iPostUin) && JceUtil.equals(iVersion, t.iVersion) && JceUtil.equals(iPlat, t.iPlat) && JceUtil.equals(iSource, t.iSource) && JceUtil.equals(vecSession, t.vecSession) && JceUtil.equals(iLoginID, t.iLoginID) && JceUtil.equals(iAuthType, t.iAuthType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same vecSession array; the catch
     * cannot run because the class implements Cloneable.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Tag numbers are the wire contract: a peer matches fields by tag, so renumbering or reusing a
     * tag breaks decoding of messages already in use.
     */
    public void writeTo(JceOutputStream _os) {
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
     * Static, so one sample is shared by every instance; readFrom creates it on first use and only
     * its type matters to the stream.
     */
    static byte[] cache_vecSession;

    /**
     * Each field is read as required under the tag writeTo used; for primitives the current value
     * passed in only selects the read overload and is replaced by the decoded value.
     */
    public void readFrom(JceInputStream _is) {
        setSAppId(_is.readString(0, true));
        setSUserId(_is.readString(1, true));
        setIPostUin(_is.read(iPostUin, 2, true));
        setIVersion(_is.read(iVersion, 3, true));
        setIPlat(_is.read(iPlat, 4, true));
        setISource(_is.read(iSource, 5, true));
        // Builds the one-byte sample on the first decode only, so later calls skip the allocation.
        if (cache_vecSession == null) {
            cache_vecSession = new byte[1];
            cache_vecSession[0] = 0;
        }
        setVecSession(_is.read(cache_vecSession, 6, true));
        setILoginID(_is.read(iLoginID, 7, true));
        setIAuthType(_is.read(iAuthType, 8, true));
    }

    public void display(StringBuilder _os, int _level) {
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

}
