/*
 * Bundles a stReqComm, a stAdaptComm and a two-level string-keyed map of stAdaptUrlReq entries
 * into one Jce struct under tags 0, 1 and 2. writeTo and readFrom must agree on those tags.
 * readFrom decodes each field against a static prototype that is built lazily and shared by every
 * instance, then replaces the instance's fields through the setters. The no-arg constructor leaves
 * all three fields null. equals compares the three fields, the nested maps included, through
 * JceUtil.
 */
package alvirel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class stAdaptReq extends JceStruct implements Cloneable
{
    public String className()
    {
        return "alvirel.stAdaptReq";
    }

    public String fullClassName()
    {
        return "alvirel.stAdaptReq";
    }

 /*
 * 上行基本信息字段
 * */
    public stReqComm reqComm;
    /*
     * 上行特有字段
     * */
    public stAdaptComm adaptComm;

    // nested map of URL requests, both levels keyed by string
    public Map<String, Map<String, stAdaptUrlReq>> mapStUrlReq;

    public stAdaptReq()
    {
        reqComm = null;
        adaptComm = null;
        mapStUrlReq = null;
        // These setter calls re-store the nulls just assigned and change nothing.
        setReqComm(reqComm);
        setAdaptComm(adaptComm);
        setMapStUrlReq(mapStUrlReq);
    }

    public stAdaptReq(stReqComm reqComm, stAdaptComm adaptComm, Map<String, Map<String, stAdaptUrlReq>> mapStUrlReq)
    {
        this.reqComm = null;
        this.adaptComm = null;
        this.mapStUrlReq = null;
        this.reqComm = reqComm;
        this.adaptComm = adaptComm;
        this.mapStUrlReq = mapStUrlReq;
    }

    public stReqComm getReqComm()
    {
        return reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public stAdaptComm getAdaptComm()
    {
        return adaptComm;
    }

    public void setAdaptComm(stAdaptComm adaptComm)
    {
        this.adaptComm = adaptComm;
    }

    public Map<String, Map<String, stAdaptUrlReq>> getMapStUrlReq()
    {
        return mapStUrlReq;
    }

    public void setMapStUrlReq(Map<String, Map<String, stAdaptUrlReq>> mapStUrlReq)
    {
        this.mapStUrlReq = mapStUrlReq;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stAdaptReq t = (stAdaptReq)o;
        return JceUtil.equals(reqComm, t.reqComm) && JceUtil.equals(adaptComm, t.adaptComm) && JceUtil.equals(mapStUrlReq, t.mapStUrlReq);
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
     * Writes the two nested structs and the map under tags 0 to 2; these tags must match the ones
     * readFrom reads.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(reqComm, 0);
        _os.write(adaptComm, 1);
        _os.write(mapStUrlReq, 2);
    }

    /**
     * These three samples are shared by all instances and used by readFrom as type samples; each
     * one is created once, by the first read that finds it null.
     */
    static stReqComm cache_reqComm;
    static stAdaptComm cache_adaptComm;
    static Map<String, Map<String, stAdaptUrlReq>> cache_mapStUrlReq;


    public void readFrom(JceInputStream _is)
    {
        if(cache_reqComm == null)
        {
            cache_reqComm = new stReqComm();
        }
        // The decoded struct is cast to its own type and stored through the setter; all three tags
        // are required on the wire.
        setReqComm((stReqComm)_is.read(cache_reqComm, 0, true));
        if(cache_adaptComm == null)
        {
            cache_adaptComm = new stAdaptComm();
        }
        setAdaptComm((stAdaptComm)_is.read(cache_adaptComm, 1, true));
        // The map sample needs one entry at each level so the reader has a String key, an inner
        // map and a stAdaptUrlReq value from which to take the types it decodes into.
        if(cache_mapStUrlReq == null)
        {
            cache_mapStUrlReq = new HashMap<String, Map<String, stAdaptUrlReq>>();
            String outerKey = "";
            Map<String, stAdaptUrlReq> innerMap = new HashMap<String, stAdaptUrlReq>();
            String innerKey = "";
            stAdaptUrlReq innerValue = new stAdaptUrlReq();
            innerMap.put(innerKey, innerValue);
            cache_mapStUrlReq.put(outerKey, innerMap);
        }
        // The decoded map replaces mapStUrlReq as a whole rather than being merged into the old
        // map; it may hold any number of outer and inner entries.
        setMapStUrlReq((Map<String, Map<String, stAdaptUrlReq>>)_is.read(cache_mapStUrlReq, 2, true));
    }

    /**
     * Renders the three fields in tag order, labelled by field name, at the given indent level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(adaptComm, "adaptComm");
        _ds.display(mapStUrlReq, "mapStUrlReq");
    }

}
