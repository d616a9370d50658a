/*
 * Encodes a request holding a common request header and a single photo id string in the JCE tagged
 * format. writeTo writes reqComm as tag 0 and sPhotoId as tag 1. readFrom decodes those tags in
 * the same order, with both required. sPhotoId starts as an empty string rather than null, while
 * reqComm starts null until set or decoded.
 */
package zentelix;

public final class stGetPhotoReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stReqComm reqComm = null;
    public String sPhotoId = "";

    public stGetPhotoReq()
    {
        setReqComm(this.reqComm);
        setSPhotoId(this.sPhotoId);
    }

    public stGetPhotoReq(stReqComm reqComm, String sPhotoId)
    {
        setReqComm(reqComm);
        setSPhotoId(sPhotoId);
    }

    public String className()
    {
        return "zentelix.stGetPhotoReq";
    }

    public String fullClassName()
    {
        return "zentelix.stGetPhotoReq";
    }

    public stReqComm getReqComm()
    {
        return this.reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public String getSPhotoId()
    {
        return this.sPhotoId;
    }

    public void setSPhotoId(String sPhotoId)
    {
        this.sPhotoId = sPhotoId;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stGetPhotoReq t = (stGetPhotoReq)o;
        return (com.qq.taf.jce.JceUtil.equals(this.reqComm, t.reqComm)) && (com.qq.taf.jce.JceUtil.equals(this.sPhotoId, t.sPhotoId));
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
      _os.write(this.reqComm, 0);
      _os.write(this.sPhotoId, 1);
    }
    /**
     * Only the nested struct needs a prototype. It is created on the first readFrom and shared by
     * all instances.
     */
    static stReqComm cache_reqComm;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        setReqComm((stReqComm)_is.read(cache_reqComm, 0, true));

        // A string needs no prototype because readString decodes tag 1 directly. As the tag is
        // required, a message without it is rejected.
        setSPhotoId(_is.readString(1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.reqComm, "reqComm");
        _ds.display(this.sPhotoId, "sPhotoId");
    }
}
