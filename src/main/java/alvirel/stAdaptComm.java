/*
 * Holds three long values that travel together as one Jce struct: writeTo emits them under tags 0,
 * 1 and 2, and readFrom reads the same tags back, each marked required. Both constructors start
 * every field at 0 before applying the default or given values. The getters and setters read and
 * write the public fields directly. equals compares all three fields, and display renders them by
 * name for debugging output.
 */
package alvirel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stAdaptComm extends JceStruct implements Cloneable
{
    public String className()
    {
        return "alvirel.stAdaptComm";
    }

    public String fullClassName()
    {
        return "alvirel.stAdaptComm";
    }

    public long adapt_appid;
    public long platform;
    public long term;

    public stAdaptComm()
    {
        adapt_appid = 0L;
        platform = 0L;
        term = 0L;
        // These setter calls only re-store the values just assigned, so a fresh instance holds 0
        // in all three fields.
        setAdapt_appid(adapt_appid);
        setPlatform(platform);
        setTerm(term);
    }

    public stAdaptComm(long adapt_appid, long platform, long term)
    {
        this.adapt_appid = 0L;
        this.platform = 0L;
        this.term = 0L;
        this.adapt_appid = adapt_appid;
        this.platform = platform;
        this.term = term;
    }

    public long getAdapt_appid()
    {
        return adapt_appid;
    }

    public void setAdapt_appid(long adapt_appid)
    {
        this.adapt_appid = adapt_appid;
    }

    public long getPlatform()
    {
        return platform;
    }

    public void setPlatform(long platform)
    {
        this.platform = platform;
    }

    public long getTerm()
    {
        return term;
    }

    public void setTerm(long term)
    {
        this.term = term;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stAdaptComm t = (stAdaptComm)o;
        return JceUtil.equals(adapt_appid, t.adapt_appid) && JceUtil.equals(platform, t.platform) && JceUtil.equals(term, t.term);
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

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the method returns
     * null, because the assert only fires when assertions are enabled.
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
     * The tag numbers are the wire identity of each field and must match readFrom and the peer's
     * definition of this struct; renumbering or swapping them breaks decoding.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(adapt_appid, 0);
        _os.write(platform, 1);
        _os.write(term, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Each current value is passed as the type sample. Because required is true for all three
        // tags, a missing tag makes the read fail instead of keeping the current value.
        setAdapt_appid(_is.read(adapt_appid, 0, true));
        setPlatform(_is.read(platform, 1, true));
        setTerm(_is.read(term, 2, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(adapt_appid, "adapt_appid");
        _ds.display(platform, "platform");
        _ds.display(term, "term");
    }

}
