/*
 * Carries a response made of a common response header and a list of Integer results, encoded and
 * decoded in the JCE tagged format. writeTo emits rspComm as tag 0 and vecDelRes as tag 1.
 * readFrom reads those same tags as required and sets them in that order. The decoder learns the
 * nested types from static prototypes that all instances share and that are built lazily. display
 * writes both fields with their names into the caller's StringBuilder.
 */
package zentelix;

public final class stDelPhotoRsp extends com.qq.taf.jce.JceStruct implements Cloneable
{
    public stRspComm rspComm = null;
    public java.util.ArrayList<Integer> vecDelRes = null;

    public stDelPhotoRsp()
    {
        setRspComm(this.rspComm);
        setVecDelRes(this.vecDelRes);
    }

    public stDelPhotoRsp(stRspComm rspComm, java.util.ArrayList<Integer> vecDelRes)
    {
        setRspComm(rspComm);
        setVecDelRes(vecDelRes);
    }

    public String className()
    {
        return "zentelix.stDelPhotoRsp";
    }

    public String fullClassName()
    {
        return "zentelix.stDelPhotoRsp";
    }

    public stRspComm getRspComm()
    {
        return this.rspComm;
    }

    public void setRspComm(stRspComm rspComm)
    {
        this.rspComm = rspComm;
    }

    public java.util.ArrayList<Integer> getVecDelRes()
    {
        return this.vecDelRes;
    }

    public void setVecDelRes(java.util.ArrayList<Integer> vecDelRes)
    {
        this.vecDelRes = vecDelRes;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        stDelPhotoRsp t = (stDelPhotoRsp)o;
        return (com.qq.taf.jce.JceUtil.equals(this.rspComm, t.rspComm)) && (com.qq.taf.jce.JceUtil.equals(this.vecDelRes, t.vecDelRes));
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
     * The field order and tag numbers must mirror readFrom, or a decoder on the other side pairs
     * values with the wrong fields.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
      _os.write(this.rspComm, 0);
      _os.write(this.vecDelRes, 1);
    }
    /**
     * These are shared type hints for decoding, built once on the first readFrom. The list
     * prototype carries one Integer element so the element type is known.
     */
    static stRspComm cache_rspComm;
    static java.util.ArrayList<Integer> cache_vecDelRes;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        if (cache_rspComm == null) {
            cache_rspComm = new stRspComm();
        }
        setRspComm((stRspComm)_is.read(cache_rspComm, 0, true));

        if (cache_vecDelRes == null) {
            cache_vecDelRes = new java.util.ArrayList();
      // sample element tells the decoder the list's element type
      Integer sampleDelRes = Integer.valueOf(0);
            cache_vecDelRes.add(sampleDelRes);
        }
        // The result comes back as a raw ArrayList, so the cast gives no check of its element type
        // beyond what the decoder built from the Integer sample.
        setVecDelRes((java.util.ArrayList)_is.read(cache_vecDelRes, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.rspComm, "rspComm");
        _ds.display(this.vecDelRes, "vecDelRes");
    }
}
