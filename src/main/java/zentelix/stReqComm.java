/*
 * Holds nine request fields (two strings, several long and int values, and a session byte array)
 * and converts them to and from the com.qq.taf.jce tagged binary format. writeTo emits the fields
 * under tags 0 to 8. readFrom reads the same tags back in the same order through the setters, so
 * the two methods must keep identical tag numbers. display renders the fields as text, and equals
 * compares them one by one.
 */
package zentelix;

public final class stReqComm extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     * A default-built request has empty strings, zero numbers and a null vecSession until the
     * setters or readFrom fill them.
     */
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
    }

    /**
     * The default assignments at the top are overwritten straight away by the arguments, so a null
     * string or array passed in is stored as null. vecSession is stored by reference, so later
     * changes to the caller's array show through.
     */
    public stReqComm(String sAppId, String sUserId, long iPostUin, int iVersion, int iPlat,
            int iSource, byte vecSession[], long iLoginID, long iAuthType)
    {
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

    public String className()
    {
        return "zentelix.stReqComm";
    }

    public String fullClassName()
    {
        return "zentelix.stReqComm";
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

    /**
     * Compares all nine fields in tag order with JceUtil.equals and stops at the first mismatch. o
     * must be an stReqComm, or the cast throws ClassCastException.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stReqComm t = (stReqComm)o;
        return com.qq.taf.jce.JceUtil.equals(sAppId, t.sAppId) && com.qq.taf.jce.JceUtil.equals(sUserId, t.sUserId) && com.qq.taf.jce.JceUtil.equals(iPostUin, t.iPostUin) && com.qq.taf.jce.JceUtil.equals(iVersion, t.iVersion) && com.qq.taf.jce.JceUtil.equals(iPlat, t.iPlat) && com.qq.taf.jce.JceUtil.equals(iSource, t.iSource) && com.qq.taf.jce.JceUtil.equals(vecSession, t.vecSession) && com.qq.taf.jce.JceUtil.equals(iLoginID, t.iLoginID) && com.qq.taf.jce.JceUtil.equals(iAuthType, t.iAuthType);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies the fields shallowly, so the clone and the original share the same
     * vecSession array.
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

    /**
     * Writes each field under a numeric tag, in ascending order from 0 to 8. readFrom reads the
     * same numbers, so a tag changed here must be changed there too.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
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
     * Static one-byte array shared by all instances and built lazily by readFrom. It is passed
     * only as the byte[] argument of the read for tag 6, and vecSession is set to the array that
     * read returns.
     */
    static byte cache_vecSession[];

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Each primitive read passes the current field value, so overload resolution picks the
        // long or int reader. The true argument marks every tag as required.
        setSAppId(_is.readString(0, true));
        setSUserId(_is.readString(1, true));
        setIPostUin(_is.read(iPostUin, 2, true));
        setIVersion(_is.read(iVersion, 3, true));
        setIPlat(_is.read(iPlat, 4, true));
        setISource(_is.read(iSource, 5, true));
        // Built on the first decode by any instance, then reused by every later call.
        if(cache_vecSession == null)
        {
            cache_vecSession = (new byte[] {
                0
            });
        }
        setVecSession(_is.read(cache_vecSession, 6, true));
        setILoginID(_is.read(iLoginID, 7, true));
        setIAuthType(_is.read(iAuthType, 8, true));
    }

    /**
     * Appends each field with its name to _os through a JceDisplayer at level _level, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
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

    public String sAppId;
    public String sUserId;
    public long iPostUin;
    public int iVersion;
    public int iPlat;
    public int iSource;
    public byte vecSession[];
    public long iLoginID;
    public long iAuthType;
}
