/*
 * Encodes a response holding a common response header and one stUppPhoto record in the JCE tagged
 * format. writeTo sends rspComm under tag 0 and uppPhoto under tag 1. readFrom decodes both tags
 * as required and assigns them through the setters. The two nested structs are decoded with the
 * help of static prototypes that are built on first use and shared by all instances. display shows
 * both fields by name.
 */
package zentelix;

public final class stGetPhotoRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stRspComm rspComm = null;
    public stUppPhoto uppPhoto = null;

    public stGetPhotoRsp()
    {
        setRspComm(this.rspComm);
        setUppPhoto(this.uppPhoto);
    }

    public stGetPhotoRsp(stRspComm rspComm, stUppPhoto uppPhoto)
    {
        setRspComm(rspComm);
        setUppPhoto(uppPhoto);
    }

    public String className()
    {
        return "zentelix.stGetPhotoRsp";
    }

    public String fullClassName()
    {
        return "zentelix.stGetPhotoRsp";
    }

    public stRspComm getRspComm()
    {
        return this.rspComm;
    }

    public void setRspComm(stRspComm rspComm)
    {
        this.rspComm = rspComm;
    }

    public stUppPhoto getUppPhoto()
    {
        return this.uppPhoto;
    }

    public void setUppPhoto(stUppPhoto uppPhoto)
    {
        this.uppPhoto = uppPhoto;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stGetPhotoRsp t = (stGetPhotoRsp)o;
        return (com.qq.taf.jce.JceUtil.equals(this.rspComm, t.rspComm)) && (com.qq.taf.jce.JceUtil.equals(this.uppPhoto, t.uppPhoto));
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
      _os.write(this.uppPhoto, 1);
    }
    /**
     * These prototypes for tags 0 and 1 exist only to tell the decoder which struct class to
     * produce. They are created once and reused across instances.
     */
    static stRspComm cache_rspComm;
    static stUppPhoto cache_uppPhoto;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_rspComm == null) {
            cache_rspComm = new stRspComm();
        }
        setRspComm((stRspComm)_is.read(cache_rspComm, 0, true));

        if (cache_uppPhoto == null) {
            cache_uppPhoto = new stUppPhoto();
        }
        // uppPhoto is required, so a response carrying only the header fails to decode at this
        // step.
        setUppPhoto((stUppPhoto)_is.read(cache_uppPhoto, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.rspComm, "rspComm");
        _ds.display(this.uppPhoto, "uppPhoto");
    }
}
