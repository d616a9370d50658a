/*
 * Holds eleven request fields, a nested stReqComm plus strings, ints and longs, and converts them
 * to and from the JCE tagged binary format. writeTo emits each field under a fixed tag from 0 to
 * 10, readFrom reads the same tags back with every one marked required, and display prints them in
 * the same order. The static cache_reqComm is shared by all instances and serves only as the
 * decoder's type template for tag 0. Getters and setters are plain field access with no checks,
 * and the public fields can also be assigned directly.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 创建专辑
 */
public final class stAddAlbumReq extends JceStruct implements Cloneable
{

    /**
     * Null unless a value is passed to the full constructor or setter; readFrom replaces it with
     * the stReqComm decoded from tag 0.
     */
    public stReqComm reqComm = null;
    public String name = "";
    public String desc = "";
    public int priv = 0;
    public int pypriv = 0;
    public long classid = 0;
    public int handset = 0;
    public long style = 0;
    public String question = "";
    public String password = "";
    public String bitmap = "";

    /**
     * Each setter receives the field's own initializer, so a new instance keeps the defaults:
     * reqComm null, all strings empty, all numbers zero.
     */
    public stAddAlbumReq()
    {
        setReqComm(reqComm);
        setName(name);
        setDesc(desc);
        setPriv(priv);
        setPypriv(pypriv);
        setClassid(classid);
        setHandset(handset);
        setStyle(style);
        setQuestion(question);
        setPassword(password);
        setBitmap(bitmap);
    }

    /**
     * Stores every argument as given, with no null or range checks; several neighbours share a
     * type (priv and pypriv are ints, classid and style are longs), so swapped arguments still
     * compile.
     */
    public stAddAlbumReq(stReqComm reqComm, String name, String desc, int priv, int pypriv, long classid,
                         int handset, long style, String question, String password, String bitmap)
    {
        setReqComm(reqComm);
        setName(name);
        setDesc(desc);
        setPriv(priv);
        setPypriv(pypriv);
        setClassid(classid);
        setHandset(handset);
        setStyle(style);
        setQuestion(question);
        setPassword(password);
        setBitmap(bitmap);
    }

    /**
     * Both name methods return the same fixed literal rather than reading the runtime class, so
     * moving or renaming the class leaves them stale unless they are edited too.
     */
    public String className()
    {
        return "fenvonia.stAddAlbumReq";
    }

    public String fullClassName()
    {
        return "fenvonia.stAddAlbumReq";
    }

    public stReqComm getReqComm()
    {
        return reqComm;
    }

    public void setReqComm(stReqComm reqComm)
    {
        this.reqComm = reqComm;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public int getPriv()
    {
        return priv;
    }

    public void setPriv(int priv)
    {
        this.priv = priv;
    }

    public int getPypriv()
    {
        return pypriv;
    }

    public void setPypriv(int pypriv)
    {
        this.pypriv = pypriv;
    }

    public long getClassid()
    {
        return classid;
    }

    public void setClassid(long classid)
    {
        this.classid = classid;
    }

    public int getHandset()
    {
        return handset;
    }

    public void setHandset(int handset)
    {
        this.handset = handset;
    }

    public long getStyle()
    {
        return style;
    }

    public void setStyle(long style)
    {
        this.style = style;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(String bitmap)
    {
        this.bitmap = bitmap;
    }

    /**
     * Compares all eleven fields through JceUtil.equals and stops at the first mismatch; the
     * argument must be null or an stAddAlbumReq, because the cast throws ClassCastException for
     * any other type.
     */
    public boolean equals(Object o)
    {
        if(o==null)
            return false;
        stAddAlbumReq t = (stAddAlbumReq)o;
        return (JceUtil.equals(reqComm, t.reqComm)) &&
                (JceUtil.equals(name, t.name)) &&
                (JceUtil.equals(desc, t.desc)) &&
                (JceUtil.equals(priv, t.priv)) &&
                (JceUtil.equals(pypriv, t.pypriv)) &&
                (JceUtil.equals(classid, t.classid)) &&
                (JceUtil.equals(handset, t.handset)) &&
                (JceUtil.equals(style, t.style)) &&
                (JceUtil.equals(question, t.question)) &&
                (JceUtil.equals(password, t.password)) &&
                (JceUtil.equals(bitmap, t.bitmap));
    }

    /**
     * Throws and at once catches an exception only to print its stack trace, then returns 0, so
     * every instance has the same hash code and hashed collections put them all in one bucket.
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
     * Object.clone makes a shallow copy, so the clone shares reqComm with the original; the class
     * implements Cloneable, so the catch branch is not expected to run, and it would leave the
     * result null.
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

    /**
     * Writes fields in ascending tag order 0 to 10; each tag number must match the one readFrom
     * uses and the one peers expect, so renumbering a field breaks data already encoded.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(reqComm, 0);
        _os.write(name, 1);
        _os.write(desc, 2);
        _os.write(priv, 3);
        _os.write(pypriv, 4);
        _os.write(classid, 5);
        _os.write(handset, 6);
        _os.write(style, 7);
        _os.write(question, 8);
        _os.write(password, 9);
        _os.write(bitmap, 10);
    }

    /**
     * Created lazily by the first readFrom and shared by every instance; it only tells the decoder
     * which struct type to build for tag 0.
     */
    static stReqComm cache_reqComm;

    /**
     * Reads tags 0 to 10 in the order they are written, each with the required flag set to true,
     * so a stream that lacks any of them fails to decode instead of falling back to a default.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_reqComm) {
            cache_reqComm = new stReqComm();
        }
        setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));
        setName(_is.readString(1, true));
        setDesc(_is.readString(2, true));
        setPriv(_is.read(priv, 3, true));
        setPypriv(_is.read(pypriv, 4, true));
        // The current field value is passed as the default and picks the long overload of read;
        // the result is assigned directly and then stored again through the setter, which leaves
        // the same value.
        classid = _is.read(classid, 5, true);
        setClassid(classid);
        setHandset(_is.read(handset, 6, true));
        style = _is.read(style, 7, true);
        setStyle(style);
        setQuestion(_is.readString(8, true));
        setPassword(_is.readString(9, true));
        setBitmap(_is.readString(10, true));
    }

    /**
     * Appends each field and its name to the builder at the given indent level through
     * JceDisplayer, in tag order, with values printed as stored.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds=new JceDisplayer(_os, _level);
        _ds.display(reqComm, "reqComm");
        _ds.display(name, "name");
        _ds.display(desc, "desc");
        _ds.display(priv, "priv");
        _ds.display(pypriv, "pypriv");
        _ds.display(classid, "classid");
        _ds.display(handset, "handset");
        _ds.display(style, "style");
        _ds.display(question, "question");
        _ds.display(password, "password");
        _ds.display(bitmap, "bitmap");
    }
}
