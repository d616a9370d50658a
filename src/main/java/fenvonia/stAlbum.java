/*
 * Holds nineteen album fields, all strings, ints or longs with no nested struct, and converts them
 * to and from the JCE tagged binary format. writeTo emits tags 0 through 18 and readFrom reads
 * them back in the same order; tags 0 to 17 are required, while tag 18, password, is optional in
 * both directions. display prints the fields in tag order, and getters and setters are plain field
 * access. The class keeps no static decoding template, since no field is a struct or a list.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stAlbum extends JceStruct implements Cloneable
{

    public String id = "";
    public String name = "";
    public String desc = "";
    /**
     * The three time fields are 32-bit ints, written and read under tags 3, 4 and 5; values passed
     * in must fit the int range.
     */
    public int createtime = 0;
    public int moditytime = 0;
    public int lastuploadtime = 0;
    public int handset = 0;
    public int priv = 0;
    public int pypriv = 0;
    public int photo_count = 0;
    public int comment_count = 0;
    public String question = "";
    public String coverurl = "";
    /**
     * classid, style and order are longs, unlike the int fields before them; readFrom reads them
     * through the long overload under tags 13 to 15.
     */
    public long classid = 0;
    public long style = 0;
    public long order = 0;
    public String bitmap = "";
    public int grant_zz = 0;
    /**
     * Starts empty, but after readFrom it holds whatever the optional tag 18 yielded, and writeTo
     * leaves tag 18 out whenever it is null.
     */
    public String password = "";

    /**
     * Each setter receives the field's own initializer, so a new instance keeps its defaults:
     * empty strings and zero numbers.
     */
    public stAlbum()
    {
        setId(id);
        setName(name);
        setDesc(desc);
        setCreatetime(createtime);
        setModitytime(moditytime);
        setLastuploadtime(lastuploadtime);
        setHandset(handset);
        setPriv(priv);
        setPypriv(pypriv);
        setPhoto_count(photo_count);
        setComment_count(comment_count);
        setQuestion(question);
        setCoverurl(coverurl);
        setClassid(classid);
        setStyle(style);
        setOrder(order);
        setBitmap(bitmap);
        setGrant_zz(grant_zz);
        setPassword(password);
    }

    /**
     * Takes all nineteen values positionally in tag order; the eight parameters from createtime to
     * comment_count are all ints, so swapping any two of them still compiles and silently stores
     * the wrong values.
     */
    public stAlbum(String id, String name, String desc, int createtime, int moditytime, int lastuploadtime,
                   int handset, int priv, int pypriv, int photo_count, int comment_count, String question,
                   String coverurl, long classid, long style, long order, String bitmap, int grant_zz, String password)
    {
        setId(id);
        setName(name);
        setDesc(desc);
        setCreatetime(createtime);
        setModitytime(moditytime);
        setLastuploadtime(lastuploadtime);
        setHandset(handset);
        setPriv(priv);
        setPypriv(pypriv);
        setPhoto_count(photo_count);
        setComment_count(comment_count);
        setQuestion(question);
        setCoverurl(coverurl);
        setClassid(classid);
        setStyle(style);
        setOrder(order);
        setBitmap(bitmap);
        setGrant_zz(grant_zz);
        setPassword(password);
    }

    /**
     * Both name methods return the same fixed literal, not the runtime class name, so a rename or
     * package move needs them edited as well.
     */
    public String className()
    {
        return "fenvonia.stAlbum";
    }

    public String fullClassName()
    {
        return "fenvonia.stAlbum";
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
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

    public int getCreatetime()
    {
        return createtime;
    }

    public void setCreatetime(int createtime)
    {
        this.createtime = createtime;
    }

    public int getModitytime()
    {
        return moditytime;
    }

    public void setModitytime(int moditytime)
    {
        this.moditytime = moditytime;
    }

    public int getLastuploadtime()
    {
        return lastuploadtime;
    }

    public void setLastuploadtime(int lastuploadtime)
    {
        this.lastuploadtime = lastuploadtime;
    }

    public int getHandset()
    {
        return handset;
    }

    public void setHandset(int handset)
    {
        this.handset = handset;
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

    public int getPhoto_count()
    {
        return photo_count;
    }

    public void setPhoto_count(int photo_count)
    {
        this.photo_count = photo_count;
    }

    public int getComment_count()
    {
        return comment_count;
    }

    public void setComment_count(int comment_count)
    {
        this.comment_count = comment_count;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public String getCoverurl()
    {
        return coverurl;
    }

    public void setCoverurl(String coverurl)
    {
        this.coverurl = coverurl;
    }

    public long getClassid()
    {
        return classid;
    }

    public void setClassid(long classid)
    {
        this.classid = classid;
    }

    public long getStyle()
    {
        return style;
    }

    public void setStyle(long style)
    {
        this.style = style;
    }

    public long getOrder()
    {
        return order;
    }

    public void setOrder(long order)
    {
        this.order = order;
    }

    public String getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(String bitmap)
    {
        this.bitmap = bitmap;
    }

    public int getGrant_zz()
    {
        return grant_zz;
    }

    public void setGrant_zz(int grant_zz)
    {
        this.grant_zz = grant_zz;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Compares all nineteen fields through JceUtil.equals and stops at the first mismatch; the
     * argument must be null or an stAlbum, since the cast throws ClassCastException for any other
     * type.
     */
    public boolean equals(Object o)
    {
        if(o==null)
            return false;
        stAlbum t = (stAlbum)o;
        return (JceUtil.equals(id, t.id)) &&
                (JceUtil.equals(name, t.name)) &&
                (JceUtil.equals(desc, t.desc)) &&
                (JceUtil.equals(createtime, t.createtime)) &&
                (JceUtil.equals(moditytime, t.moditytime)) &&
                (JceUtil.equals(lastuploadtime, t.lastuploadtime)) &&
                (JceUtil.equals(handset, t.handset)) &&
                (JceUtil.equals(priv, t.priv)) &&
                (JceUtil.equals(pypriv, t.pypriv)) &&
                (JceUtil.equals(photo_count, t.photo_count)) &&
                (JceUtil.equals(comment_count, t.comment_count)) &&
                (JceUtil.equals(question, t.question)) &&
                (JceUtil.equals(coverurl, t.coverurl)) &&
                (JceUtil.equals(classid, t.classid)) &&
                (JceUtil.equals(style, t.style)) &&
                (JceUtil.equals(order, t.order)) &&
                (JceUtil.equals(bitmap, t.bitmap)) &&
                (JceUtil.equals(grant_zz, t.grant_zz)) &&
                (JceUtil.equals(password, t.password));
    }

    /**
     * Prints the stack trace of a locally thrown and caught exception, then returns 0, so every
     * instance hashes alike.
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
     * Object.clone copies field values only, so the strings are shared; the catch branch is not
     * expected to run because the class implements Cloneable.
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
     * Tags 0 to 17 are written unconditionally in ascending order, and each number must match
     * readFrom and the peer's layout.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(id, 0);
        _os.write(name, 1);
        _os.write(desc, 2);
        _os.write(createtime, 3);
        _os.write(moditytime, 4);
        _os.write(lastuploadtime, 5);
        _os.write(handset, 6);
        _os.write(priv, 7);
        _os.write(pypriv, 8);
        _os.write(photo_count, 9);
        _os.write(comment_count, 10);
        _os.write(question, 11);
        _os.write(coverurl, 12);
        _os.write(classid, 13);
        _os.write(style, 14);
        _os.write(order, 15);
        _os.write(bitmap, 16);
        _os.write(grant_zz, 17);
        // Tag 18 is the only conditional write: a null password is omitted from the stream, which
        // pairs with the optional read of the same tag.
        if (null != password) {
            _os.write(password, 18);
        }
    }

    /**
     * Reads tags 0 to 18 in ascending order; every read but the last passes true, so a stream
     * missing any of tags 0 to 17 fails to decode.
     */
    public void readFrom(JceInputStream _is)
    {
        setId(_is.readString(0, true));
        setName(_is.readString(1, true));
        setDesc(_is.readString(2, true));
        setCreatetime(_is.read(createtime, 3, true));
        setModitytime(_is.read(moditytime, 4, true));
        setLastuploadtime(_is.read(lastuploadtime, 5, true));
        setHandset(_is.read(handset, 6, true));
        setPriv(_is.read(priv, 7, true));
        setPypriv(_is.read(pypriv, 8, true));
        setPhoto_count(_is.read(photo_count, 9, true));
        setComment_count(_is.read(comment_count, 10, true));
        setQuestion(_is.readString(11, true));
        setCoverurl(_is.readString(12, true));
        // The field's current value is passed as the default and selects the long read; the result
        // is then set again through the setter to the same value.
        classid = _is.read(classid, 13, true);
        setClassid(classid);
        style = _is.read(style, 14, true);
        setStyle(style);
        order = _is.read(order, 15, true);
        setOrder(order);
        setBitmap(_is.readString(16, true));
        setGrant_zz(_is.read(grant_zz, 17, true));
        // The false flag makes tag 18 optional, so data encoded without it still decodes; in that
        // case readString returns null and password becomes null rather than the empty default.
        setPassword(_is.readString(18, false));
    }

    /**
     * Appends each of the nineteen fields with its name to the builder at the given indent level,
     * in tag order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds=new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(name, "name");
        _ds.display(desc, "desc");
        _ds.display(createtime, "createtime");
        _ds.display(moditytime, "moditytime");
        _ds.display(lastuploadtime, "lastuploadtime");
        _ds.display(handset, "handset");
        _ds.display(priv, "priv");
        _ds.display(pypriv, "pypriv");
        _ds.display(photo_count, "photo_count");
        _ds.display(comment_count, "comment_count");
        _ds.display(question, "question");
        _ds.display(coverurl, "coverurl");
        _ds.display(classid, "classid");
        _ds.display(style, "style");
        _ds.display(order, "order");
        _ds.display(bitmap, "bitmap");
        _ds.display(grant_zz, "grant_zz");
        _ds.display(password, "password");
    }
}
