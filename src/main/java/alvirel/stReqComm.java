/*
 * Holds the request's general fields as a Jce struct: two strings, a long, three ints, a byte
 * array and two more longs, under tags 0 to 8 in declaration order. stAdaptReq carries one of
 * these as its tag-0 field. writeTo and readFrom walk the same tags in the same order, all of them
 * required. readFrom uses a static one-byte array as the sample that makes tag 6 decode as bytes.
 * equals compares every field, the byte array included, through JceUtil.
 */
package alvirel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stReqComm extends JceStruct implements Cloneable
{
    public String className()
    {
        return "alvirel.stReqComm";
    }

    public String fullClassName()
    {
        return "alvirel.stReqComm";
    }
    // general
    public String sAppId;
    public String sUserId;
    public long iPostUin;
    public int iVersion;
    public int iPlat;
    public int iSource;
    /**
     * This field may be null: the no-arg constructor leaves it null, and both the constructor and
     * setVecSession store the given array as is, without copying it.
     */
    public byte vecSession[];
    public long iLoginID;
    public long iAuthType;

    public stReqComm()
    {
        sAppId = "";
        sUserId = "";
        iPostUin = 0L;
        iVersion = 0;
        iPlat = 0;
        iSource = 0;
        vecSession = null;
        iLoginID = 0L;
        iAuthType = 0L;
        setSAppId(sAppId);
        setSUserId(sUserId);
        setIPostUin(iPostUin);
        setIVersion(iVersion);
        setIPlat(iPlat);
        setISource(iSource);
        // These setter calls re-store the defaults just assigned: empty strings, zeros and a null
        // session array.
        setVecSession(vecSession);
        setILoginID(iLoginID);
        setIAuthType(iAuthType);
    }

    public stReqComm(String sAppId, String sUserId, long iPostUin, int iVersion, int iPlat, int iSource, byte vecSession[], long iLoginID, long iAuthType)
    {
        // Every field is first reset to its default and then overwritten by the matching argument,
        // so only the arguments' values remain.
        this.sAppId = "";
        this.sUserId = "";
        this.iPostUin = 0L;
        this.iVersion = 0;
        this.iPlat = 0;
        this.iSource = 0;
        this.vecSession = null;
        this.iLoginID = 0L;
        this.iAuthType = 0L;
        this.sAppId = sAppId;
        this.sUserId = sUserId;
        this.iPostUin = iPostUin;
        this.iVersion = iVersion;
        this.iPlat = iPlat;
        this.iSource = iSource;
        this.vecSession = vecSession;
        this.iLoginID = iLoginID;
        this.iAuthType = iAuthType;
    }

    public String getSAppId()
    {
        return sAppId;
    }

    public void setSAppId(String sAppId)
    {
        this.sAppId = sAppId;
    }

    public String getSUserId()
    {
        return sUserId;
    }

    public void setSUserId(String sUserId)
    {
        this.sUserId = sUserId;
    }

    public long getIPostUin()
    {
        return iPostUin;
    }

    public void setIPostUin(long iPostUin)
    {
        this.iPostUin = iPostUin;
    }

    public int getIVersion()
    {
        return iVersion;
    }

    public void setIVersion(int iVersion)
    {
        this.iVersion = iVersion;
    }

    public int getIPlat()
    {
        return iPlat;
    }

    public void setIPlat(int iPlat)
    {
        this.iPlat = iPlat;
    }

    public int getISource()
    {
        return iSource;
    }

    public void setISource(int iSource)
    {
        this.iSource = iSource;
    }

    public byte[] getVecSession()
    {
        return vecSession;
    }

    public void setVecSession(byte vecSession[])
    {
        this.vecSession = vecSession;
    }

    public long getILoginID()
    {
        return iLoginID;
    }

    public void setILoginID(long iLoginID)
    {
        this.iLoginID = iLoginID;
    }

    public long getIAuthType()
    {
        return iAuthType;
    }

    public void setIAuthType(long iAuthType)
    {
        this.iAuthType = iAuthType;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stReqComm t = (stReqComm)o;
        return JceUtil.equals(sAppId, t.sAppId) && JceUtil.equals(sUserId, t.sUserId) && JceUtil.equals(iPostUin, t.iPostUin) && JceUtil.equals(iVersion, t.iVersion) && JceUtil.equals(iPlat, t.iPlat) && JceUtil.equals(iSource, t.iSource) && JceUtil.equals(vecSession, t.vecSession) && JceUtil.equals(iLoginID, t.iLoginID) && JceUtil.equals(iAuthType, t.iAuthType);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(); on CloneNotSupportedException the method returns null, because
     * the assert fires only with assertions enabled.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Fields go out in tag order 0 to 8. readFrom must consume the same tags, and any peer
        // decoding this struct must use the same numbering.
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
     * A shared one-byte sample for tag 6, built by the first readFrom and kept for all later
     * reads.
     */
    static byte cache_vecSession[];

    public void readFrom(JceInputStream _is)
    {
        // The strings are read with readString, which needs no sample; both tags are required.
        setSAppId(_is.readString(0, true));
        setSUserId(_is.readString(1, true));
        setIPostUin(_is.read(iPostUin, 2, true));
        setIVersion(_is.read(iVersion, 3, true));
        setIPlat(_is.read(iPlat, 4, true));
        setISource(_is.read(iSource, 5, true));
        if(cache_vecSession == null)
        {
            // The array holds a single 0 only so that the reader has a byte[] to match; the length
            // of the decoded array is set by the stream, not by this sample.
            cache_vecSession = new byte[1];
            byte firstByte = 0;
            cache_vecSession[0] = firstByte;
        }
        // The decoded array replaces vecSession through the setter.
        setVecSession(_is.read(cache_vecSession, 6, true));
        setILoginID(_is.read(iLoginID, 7, true));
        setIAuthType(_is.read(iAuthType, 8, true));
    }

    /**
     * Lists all nine fields by name at the given indent level, in tag order, the session bytes
     * included.
     */
    public void display(StringBuilder _os, int _level)
    {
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
