/*
 * Encodes a response made of a common response header, a long iTotal and a list of stUppPhoto
 * records, in the JCE tagged format. writeTo writes these fields as tags 0, 1 and 2. readFrom
 * decodes the same tags in that order, all required. The header struct and the list use static
 * prototypes that are created on the first read and shared across instances, while iTotal is read
 * with the long overload. display prints all three fields by name.
 */
package zentelix;

public final class stListPhotoRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stRspComm rspComm = null;
    public long iTotal = 0L;
    public java.util.ArrayList<stUppPhoto> vecUppPhoto = null;

    public stListPhotoRsp()
    {
        setRspComm(this.rspComm);
        setITotal(this.iTotal);
        setVecUppPhoto(this.vecUppPhoto);
    }

    public stListPhotoRsp(stRspComm rspComm, long iTotal, java.util.ArrayList<stUppPhoto> vecUppPhoto)
    {
        setRspComm(rspComm);
        setITotal(iTotal);
        setVecUppPhoto(vecUppPhoto);
    }

    public String className()
    {
        return "zentelix.stListPhotoRsp";
    }

    public String fullClassName()
    {
        return "zentelix.stListPhotoRsp";
    }

    public stRspComm getRspComm()
    {
        return this.rspComm;
    }

    public void setRspComm(stRspComm rspComm)
    {
        this.rspComm = rspComm;
    }

    public long getITotal()
    {
        return this.iTotal;
    }

    public void setITotal(long iTotal)
    {
        this.iTotal = iTotal;
    }

    public java.util.ArrayList<stUppPhoto> getVecUppPhoto()
    {
        return this.vecUppPhoto;
    }

    public void setVecUppPhoto(java.util.ArrayList<stUppPhoto> vecUppPhoto)
    {
        this.vecUppPhoto = vecUppPhoto;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stListPhotoRsp t = (stListPhotoRsp)o;
        return (com.qq.taf.jce.JceUtil.equals(this.rspComm, t.rspComm)) && (com.qq.taf.jce.JceUtil.equals(this.iTotal, t.iTotal)) && (com.qq.taf.jce.JceUtil.equals(this.vecUppPhoto, t.vecUppPhoto));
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
      _os.write(this.rspComm, 0);
      _os.write(this.iTotal, 1);
      // The list goes out under tag 2, after iTotal. readFrom must read tag 2 with a
      // stUppPhoto-typed prototype to rebuild its elements.
      _os.write(this.vecUppPhoto, 2);
    }
    /**
     * These shared type hints are built lazily on the first readFrom. The list prototype gets one
     * empty stUppPhoto so that the decoder can construct each element.
     */
    static stRspComm cache_rspComm;
    static java.util.ArrayList<stUppPhoto> cache_vecUppPhoto;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_rspComm == null) {
            cache_rspComm = new stRspComm();
        }
        setRspComm((stRspComm)_is.read(cache_rspComm, 0, true));

        // iTotal is decoded independently of the list, so nothing here checks it against the
        // number of elements in vecUppPhoto.
        setITotal(_is.read(this.iTotal, 1, true));

        if (cache_vecUppPhoto == null) {
            cache_vecUppPhoto = new java.util.ArrayList();
      // sample element tells the decoder the list's element type
      stUppPhoto sampleUppPhoto = new stUppPhoto();
            cache_vecUppPhoto.add(sampleUppPhoto);
        }
        // The decoder returns a raw ArrayList whose elements are built from the stUppPhoto sample,
        // and the cast relies on that.
        setVecUppPhoto((java.util.ArrayList)_is.read(cache_vecUppPhoto, 2, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.rspComm, "rspComm");
        _ds.display(this.iTotal, "iTotal");
        _ds.display(this.vecUppPhoto, "vecUppPhoto");
    }
}
