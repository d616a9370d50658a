/*
 * Carries a single field, a two-level string-keyed map of stAdaptUrlRsp entries, as a Jce struct
 * under tag 0. writeTo emits the map under that tag. readFrom decodes it against a static sample
 * map built on first use and shared by every instance. equals compares the maps through JceUtil,
 * and display renders the map for debugging.
 */
package alvirel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class stAdaptRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "alvirel.stAdaptRsp";
    }

    public String fullClassName()
    {
        return "alvirel.stAdaptRsp";
    }

    public Map<String, Map<String, stAdaptUrlRsp>> mapStUrlRsp;

    public stAdaptRsp()
    {
        // The no-arg constructor leaves the map null; the setter call that follows changes
        // nothing.
        mapStUrlRsp = null;
        setMapStUrlRsp(mapStUrlRsp);
    }

    public stAdaptRsp(Map<String, Map<String, stAdaptUrlRsp>> mapStUrlRsp)
    {
        this.mapStUrlRsp = null;
        this.mapStUrlRsp = mapStUrlRsp;
    }

    public Map<String, Map<String, stAdaptUrlRsp>> getMapStUrlRsp()
    {
        return mapStUrlRsp;
    }

    public void setMapStUrlRsp(Map<String, Map<String, stAdaptUrlRsp>> mapStUrlRsp)
    {
        this.mapStUrlRsp = mapStUrlRsp;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stAdaptRsp t = (stAdaptRsp)o;
        return JceUtil.equals(mapStUrlRsp, t.mapStUrlRsp);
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

    public void writeTo(JceOutputStream _os)
    {
        // Tag 0 must match readFrom and the peer's definition of this struct.
        _os.write(mapStUrlRsp, 0);
    }

    /**
     * Shared by all instances; it is built once and then reused as the type sample for each
     * decode.
     */
    static Map<String, Map<String, stAdaptUrlRsp>> cache_mapStUrlRsp;

    public void readFrom(JceInputStream _is)
    {
        if(cache_mapStUrlRsp == null)
        {
            // One entry per level tells the reader to decode String keys, inner maps and
            // stAdaptUrlRsp values.
            cache_mapStUrlRsp = new HashMap<String, Map<String, stAdaptUrlRsp>>();
            String outerKey = "";
            Map<String, stAdaptUrlRsp> innerMap = new HashMap<String, stAdaptUrlRsp>();
            String innerKey = "";
            stAdaptUrlRsp innerValue = new stAdaptUrlRsp();
            innerMap.put(innerKey, innerValue);
            cache_mapStUrlRsp.put(outerKey, innerMap);
        }
        // Tag 0 is required, so input without it fails to decode; the decoded map replaces the
        // current one as a whole.
        setMapStUrlRsp((Map<String, Map<String, stAdaptUrlRsp>>)_is.read(cache_mapStUrlRsp, 0, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mapStUrlRsp, "mapStUrlRsp");
    }

}
