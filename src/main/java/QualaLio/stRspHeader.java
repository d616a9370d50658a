/*
 * Response header holding a numeric return code and an error message, serialised with the Jce
 * stream classes. writeTo writes iRet under tag 0 and sErrmsg under tag 1, and readFrom reads the
 * same two tags back. display and displaySimple format the fields into a StringBuilder. clone
 * makes a field copy through JceStruct's clone.
 */
package QualaLio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 返回包头
 **/
public final class stRspHeader extends JceStruct implements Cloneable
{
    /**
     * These defaults of 0 and the empty string are what a no-arg instance writes if no caller sets
     * the fields.
     */
    public int iRet = 0;
    public String sErrmsg = "";

    public String className()
    {
        return "QualaLio.stRspHeader";
    }

    public String fullClassName()
    {
        return "QualaLio.stRspHeader";
    }

    public stRspHeader()
    {
    }

    public stRspHeader(int iRet, String sErrmsg)
    {
        this.iRet = iRet;
        this.sErrmsg = sErrmsg;
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public String getSErrmsg()
    {
        return sErrmsg;
    }

    public void setSErrmsg(String sErrmsg)
    {
        this.sErrmsg = sErrmsg;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        stRspHeader other = (stRspHeader) o;
        return JceUtil.equals(this.iRet, other.iRet)
                && JceUtil.equals(this.sErrmsg, other.sErrmsg);
    }

    @Override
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

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The tag numbers are the wire layout: readFrom reads the same tags, so changing the tags
        // on one side only breaks decoding of data written by the other.
        _os.write(this.iRet, 0);
        _os.write(this.sErrmsg, 1);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // The current iRet is passed to give the stream the int type and a default value. Both
        // fields are read with the required flag set to true.
        this.iRet = _is.read(this.iRet, 0, true);
        this.sErrmsg = _is.readString(1, true);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The names passed here are the labels printed next to each value.
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sErrmsg, "sErrmsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // This form prints the values without labels, in the same order as writeTo.
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.sErrmsg, false);
    }

}
