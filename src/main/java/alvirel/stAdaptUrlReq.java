package alvirel;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One URL to adapt, keyed in stAdaptReq's map; nothing sets fields on it.
 */
public final class stAdaptUrlReq extends JceStruct implements Cloneable
{

    public String className()
    {
        return "alvirel.stAdaptUrlReq";
    }

    public String fullClassName()
    {
        return "alvirel.stAdaptUrlReq";
    }

    public stAdaptUrlReq()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof stAdaptUrlReq;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
    }
}
