/*
 * Describes one entry of the inner maps in stAdaptRsp as a Jce struct: a string, three ints and a
 * byte under tags 0 to 4. writeTo always emits all five fields. readFrom requires only tags 0 and
 * 1; the other three are optional and keep their current values when absent. equals compares all
 * five fields, and display lists them by name.
 */
package alvirel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stAdaptUrlRsp extends JceStruct implements Cloneable
{
    public String className()
    {
        return "alvirel.stAdaptUrlRsp";
    }

    public String fullClassName()
    {
        return "alvirel.stAdaptUrlRsp";
    }

    public String dstUrl;
    public int ret;
    public int width;
    public int height;
    public byte type;

    /**
     * The defaults are an empty string and zeros; the setter calls re-store those same values.
     */
    public stAdaptUrlRsp()
    {
        dstUrl = "";
        ret = 0;
        width = 0;
        height = 0;
        type = 0;
        setDstUrl(dstUrl);
        setRet(ret);
        setWidth(width);
        setHeight(height);
        setType(type);
    }

    public stAdaptUrlRsp(String dstUrl, int ret, int width, int height, byte type)
    {
        this.dstUrl = "";
        this.ret = 0;
        this.width = 0;
        this.height = 0;
        this.type = 0;
        this.dstUrl = dstUrl;
        this.ret = ret;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public String getDstUrl()
    {
        return dstUrl;
    }

    public void setDstUrl(String dstUrl)
    {
        this.dstUrl = dstUrl;
    }

    public int getRet()
    {
        return ret;
    }

    public void setRet(int ret)
    {
        this.ret = ret;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public byte getType()
    {
        return type;
    }

    public void setType(byte type)
    {
        this.type = type;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stAdaptUrlRsp t = (stAdaptUrlRsp)o;
        return JceUtil.equals(dstUrl, t.dstUrl) && JceUtil.equals(ret, t.ret) && JceUtil.equals(width, t.width) && JceUtil.equals(height, t.height) && JceUtil.equals(type, t.type);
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
     * Delegates to super.clone(); on CloneNotSupportedException the method returns null, because
     * the assert only acts when assertions are enabled.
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
     * All five fields are written unconditionally, so a peer receives width, height and type even
     * though readFrom treats them as optional.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(dstUrl, 0);
        _os.write(ret, 1);
        _os.write(width, 2);
        _os.write(height, 3);
        _os.write(type, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // readString takes no sample value; tag 0 is required, and so is tag 1 on the next line.
        setDstUrl(_is.readString(0, true));
        setRet(_is.read(ret, 1, true));
        // Optional: the current field is passed as the fallback. If tag 2 is absent, a fresh
        // instance keeps width 0, while a reused instance whose width is 640 still has 640 after
        // the read.
        setWidth(_is.read(width, 2, false));
        setHeight(_is.read(height, 3, false));
        // The byte sample makes the reader decode tag 4 as a byte; the same fallback rule as for
        // width and height applies.
        setType(_is.read(type, 4, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(dstUrl, "dstUrl");
        _ds.display(ret, "ret");
        _ds.display(width, "width");
        _ds.display(height, "height");
        _ds.display(type, "type");
    }

}
