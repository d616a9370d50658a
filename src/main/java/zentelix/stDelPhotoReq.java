/*
 * Carries a request made of a common request header and a list of photo id strings, and converts
 * it to and from the JCE tagged binary format. writeTo puts reqComm under tag 0 and vecPhotoId
 * under tag 1. readFrom reads both tags back as required and stores them through the setters.
 * Decoding uses static prototype objects that every instance shares, created on the first read.
 * display prints the same two fields as labelled text at the given indent level.
 */
package zentelix;

public final class stDelPhotoReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stReqComm reqComm = null;
    public java.util.ArrayList<String> vecPhotoId = null;

    public stDelPhotoReq()
    {
        setReqComm(this.reqComm);
        setVecPhotoId(this.vecPhotoId);
    }

    public stDelPhotoReq(stReqComm reqComm, java.util.ArrayList<String> vecPhotoId)
    {
        setReqComm(reqComm);
        setVecPhotoId(vecPhotoId);
    }

    public String className()
    {
        return "zentelix.stDelPhotoReq";
    }

    public String fullClassName()
    {
        return "zentelix.stDelPhotoReq";
    }

    public stReqComm getReqComm()
    {
        return this.reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public java.util.ArrayList<String> getVecPhotoId()
    {
        return this.vecPhotoId;
    }

    public void setVecPhotoId(java.util.ArrayList<String> vecPhotoId)
    {
        this.vecPhotoId = vecPhotoId;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stDelPhotoReq t = (stDelPhotoReq)o;
        return (com.qq.taf.jce.JceUtil.equals(this.reqComm, t.reqComm)) && (com.qq.taf.jce.JceUtil.equals(this.vecPhotoId, t.vecPhotoId));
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
     * The tags here must match those in readFrom. If only one side is changed, a peer reads the
     * wrong field or misses a required tag.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
      _os.write(this.reqComm, 0);
      _os.write(this.vecPhotoId, 1);
    }
    /**
     * These prototypes only tell the decoder which type to build for tags 0 and 1. They are
     * created on the first readFrom and then reused by every instance of this class.
     */
    static stReqComm cache_reqComm;
    static java.util.ArrayList<String> cache_vecPhotoId;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_reqComm == null) {
            cache_reqComm = new stReqComm();
        }
        // Tag 0 is required, so a stream without a request header fails here, before vecPhotoId is
        // read.
        setReqComm((stReqComm)_is.read(cache_reqComm, 0, true));

        if (cache_vecPhotoId == null) {
            cache_vecPhotoId = new java.util.ArrayList();
      // sample element tells the decoder the list's element type
      String samplePhotoId = "";
            cache_vecPhotoId.add(samplePhotoId);
        }
        setVecPhotoId((java.util.ArrayList)_is.read(cache_vecPhotoId, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.reqComm, "reqComm");
        _ds.display(this.vecPhotoId, "vecPhotoId");
    }
}
