/*
 * Carries a stReqComm and a list of string ids, and converts them to and from the JCE tagged
 * binary format under tags 0 and 1, both required when read. Two static templates, created lazily
 * on the first readFrom and shared by all instances, tell the decoder the struct type for tag 0
 * and the element type for tag 1. display prints both fields, and the getters return the stored
 * objects themselves.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 删除专辑
 */
public final class stDelAlbumReq extends JceStruct implements Cloneable
{

    public stReqComm reqComm = null;
    /**
     * Null by default; the getter returns this stored list, not a copy.
     */
    public ArrayList<String> albumids = null;

    public stDelAlbumReq()
    {
        setReqComm(reqComm);
        setAlbumids(albumids);
    }

    public stDelAlbumReq(stReqComm reqComm, ArrayList<String> albumids)
    {
        setReqComm(reqComm);
        setAlbumids(albumids);
    }

    public String className()
    {
        return "fenvonia.stDelAlbumReq";
    }

    public String fullClassName()
    {
        return "fenvonia.stDelAlbumReq";
    }

    public stReqComm getReqComm()
    {
        return reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public ArrayList<String> getAlbumids()
    {
        return albumids;
    }

    public void setAlbumids(ArrayList<String> albumids)
    {
        this.albumids = albumids;
    }

    /**
     * Compares reqComm and the whole albumids list through JceUtil.equals; the argument must be
     * null or an stDelAlbumReq, or the cast throws.
     */
    public boolean equals(Object o)
    {
        if(o==null)
            return false;
        stDelAlbumReq t = (stDelAlbumReq)o;
        return (JceUtil.equals(reqComm, t.reqComm)) &&
                (JceUtil.equals(albumids, t.albumids));
    }

    /**
     * Prints the stack trace of a locally thrown and caught exception, then returns 0 for every
     * instance.
     */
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
     * Shallow copy, so the clone shares reqComm and the albumids list with the original.
     */
    public Object clone()
    {
        Object o=null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(reqComm, 0);
        _os.write(albumids, 1);
    }

    static stReqComm cache_reqComm;

    /**
     * Holds one empty-string placeholder so the decoder knows the list elements are strings.
     */
    static ArrayList<String> cache_albumids;

    /**
     * Reads tag 0 and then tag 1, each required, creating the shared templates first if this is
     * the first decode.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_reqComm) {
            cache_reqComm = new stReqComm();
        }
        setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));
        if (null == cache_albumids) {
            cache_albumids = new ArrayList<String>();
            String _ts0 = "";
            cache_albumids.add(_ts0);
        }
        setAlbumids((ArrayList<String>) _is.read(cache_albumids, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds=new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(albumids, "albumids");
    }
}
