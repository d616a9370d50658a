/*
 * Encodes a request made of a common request header, two long values iStart and iNum, and an int
 * iWidth, in the JCE tagged format. writeTo emits these four fields as tags 0 to 3 in declaration
 * order. readFrom reads the same four tags, each required, and stores them through the setters.
 * Only reqComm needs a shared static prototype; the primitives are decoded by type-specific read
 * overloads. display lists all four fields with their names.
 */
package zentelix;

public final class stListPhotoByIndexReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stReqComm reqComm = null;
    public long iStart = 0L;
    public long iNum = 0L;
    public int iWidth = 0;

    public stListPhotoByIndexReq()
    {
        setReqComm(this.reqComm);
        setIStart(this.iStart);
        setINum(this.iNum);
        setIWidth(this.iWidth);
    }

    public stListPhotoByIndexReq(stReqComm reqComm, long iStart, long iNum, int iWidth)
    {
        setReqComm(reqComm);
        setIStart(iStart);
        setINum(iNum);
        setIWidth(iWidth);
    }

    public String className()
    {
        return "zentelix.stListPhotoByIndexReq";
    }

    public String fullClassName()
    {
        return "zentelix.stListPhotoByIndexReq";
    }

    public stReqComm getReqComm()
    {
        return this.reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public long getIStart()
    {
        return this.iStart;
    }

    public void setIStart(long iStart)
    {
        this.iStart = iStart;
    }

    public long getINum()
    {
        return this.iNum;
    }

    public void setINum(long iNum)
    {
        this.iNum = iNum;
    }

    public int getIWidth()
    {
        return this.iWidth;
    }

    public void setIWidth(int iWidth)
    {
        this.iWidth = iWidth;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stListPhotoByIndexReq t = (stListPhotoByIndexReq)o;
        return (com.qq.taf.jce.JceUtil.equals(this.reqComm, t.reqComm)) && (com.qq.taf.jce.JceUtil.equals(this.iStart, t.iStart)) && (com.qq.taf.jce.JceUtil.equals(this.iNum, t.iNum)) && (com.qq.taf.jce.JceUtil.equals(this.iWidth, t.iWidth));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    /**
     * Tag numbers follow declaration order and must stay in step with readFrom. For example, with
     * iStart 20, iNum 10 and iWidth 300, tags 1, 2 and 3 carry 20, 10 and 300, and readFrom
     * restores exactly those values.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
      _os.write(this.reqComm, 0);
      _os.write(this.iStart, 1);
      _os.write(this.iNum, 2);
      _os.write(this.iWidth, 3);
    }
    /**
     * This prototype for tag 0 is created on the first readFrom and shared by every instance.
     */
    static stReqComm cache_reqComm;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        setReqComm((stReqComm)_is.read(cache_reqComm, 0, true));

        // Passing the current field value only picks the long or int read overload. Because each
        // tag is required, the value that gets set always comes from the stream.
        setIStart(_is.read(this.iStart, 1, true));
        setINum(_is.read(this.iNum, 2, true));
        setIWidth(_is.read(this.iWidth, 3, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.reqComm, "reqComm");
        _ds.display(this.iStart, "iStart");
        _ds.display(this.iNum, "iNum");
        _ds.display(this.iWidth, "iWidth");
    }
}
