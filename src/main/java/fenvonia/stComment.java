/*
 * Holds a comment record of strings, longs and an int plus a list of stReply entries, and converts
 * it to and from the JCE tagged binary format. writeTo emits tags 0 to 8, readFrom reads the same
 * tags with all of them required, and display prints them in tag order. The static cache_replys is
 * a shared one-element list whose only job is to show the decoder the element type of tag 8.
 * Getters and setters are plain field access, and the list getter hands out the stored list
 * itself.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 单条评论
 */
public final class stComment extends JceStruct implements Cloneable
{

    public String id = "";
    public long postuin = 0;
    public String postnick = "";
    public long posttime = 0;
    public String content = "";
    public String postface = "";
    public String posturl = "";
    public int source = 0;
    /**
     * Null after the no-argument constructor; readFrom replaces it with the list decoded from tag
     * 8.
     */
    public ArrayList<stReply> replys = null;

    /**
     * Each setter receives the field's own initializer, so a new instance keeps empty strings,
     * zero numbers and a null replys list.
     */
    public stComment()
    {
        setId(id);
        setPostuin(postuin);
        setPostnick(postnick);
        setPosttime(posttime);
        setContent(content);
        setPostface(postface);
        setPosturl(posturl);
        setSource(source);
        setReplys(replys);
    }

    /**
     * Stores every argument as given, keeping the caller's list rather than a copy, so later
     * changes to that list show up in this comment.
     */
    public stComment(String id, long postuin, String postnick, long posttime, String content, String postface,
                     String posturl, int source, ArrayList<stReply> replys)
    {
        setId(id);
        setPostuin(postuin);
        setPostnick(postnick);
        setPosttime(posttime);
        setContent(content);
        setPostface(postface);
        setPosturl(posturl);
        setSource(source);
        setReplys(replys);
    }

    public String className()
    {
        return "fenvonia.stComment";
    }

    public String fullClassName()
    {
        return "fenvonia.stComment";
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public long getPostuin()
    {
        return postuin;
    }

    public void setPostuin(long postuin)
    {
        this.postuin = postuin;
    }

    public String getPostnick()
    {
        return postnick;
    }

    public void setPostnick(String postnick)
    {
        this.postnick = postnick;
    }

    public long getPosttime()
    {
        return posttime;
    }

    public void setPosttime(long posttime)
    {
        this.posttime = posttime;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getPostface()
    {
        return postface;
    }

    public void setPostface(String postface)
    {
        this.postface = postface;
    }

    public String getPosturl()
    {
        return posturl;
    }

    public void setPosturl(String posturl)
    {
        this.posturl = posturl;
    }

    public int getSource()
    {
        return source;
    }

    public void setSource(int source)
    {
        this.source = source;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public ArrayList<stReply> getReplys()
    {
        return replys;
    }

    public void setReplys(ArrayList<stReply> replys)
    {
        this.replys = replys;
    }

    /**
     * Compares the nine fields through JceUtil.equals, with replys compared as whole lists; the
     * argument must be null or an stComment, or the cast throws ClassCastException.
     */
    public boolean equals(Object o)
    {
        if(o==null)
            return false;
        stComment t = (stComment)o;
        return (JceUtil.equals(id, t.id)) &&
                (JceUtil.equals(postuin, t.postuin)) &&
                (JceUtil.equals(postnick, t.postnick)) &&
                (JceUtil.equals(posttime, t.posttime)) &&
                (JceUtil.equals(content, t.content)) &&
                (JceUtil.equals(postface, t.postface)) &&
                (JceUtil.equals(posturl, t.posturl)) &&
                (JceUtil.equals(source, t.source)) &&
                (JceUtil.equals(replys, t.replys));
    }

    /**
     * Prints the stack trace of a locally thrown and caught exception and returns 0 for every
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
     * Shallow copy: the clone shares the same replys list, so adding a reply to the clone's list
     * also adds it to the original's.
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
     * Writes tags 0 to 8 in ascending order, matching readFrom; renumbering any tag breaks data
     * already encoded.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(id, 0);
        _os.write(postuin, 1);
        _os.write(postnick, 2);
        _os.write(posttime, 3);
        _os.write(content, 4);
        _os.write(postface, 5);
        _os.write(posturl, 6);
        _os.write(source, 7);
        _os.write(replys, 8);
    }

    /**
     * Created lazily by the first readFrom and shared by all instances; its single placeholder
     * stReply lets the decoder see the element type of the list.
     */
    static ArrayList<stReply> cache_replys;

    public void readFrom(JceInputStream _is)
    {
        setId(_is.readString(0, true));
        // postuin and posttime go through the long overload, with the current value as the
        // default; each result is assigned and then set again to the same value.
        postuin = _is.read(postuin, 1, true);
        setPostuin(postuin);
        setPostnick(_is.readString(2, true));
        posttime = _is.read(posttime, 3, true);
        setPosttime(posttime);
        setContent(_is.readString(4, true));
        setPostface(_is.readString(5, true));
        setPosturl(_is.readString(6, true));
        setSource(_is.read(source, 7, true));
        if (null == cache_replys) {
            cache_replys = new ArrayList<stReply>();
            stReply _ts0 = new stReply();
            cache_replys.add(_ts0);
        }
        // Tag 8 is read with the required flag, so a stream with no replys entry at all fails to
        // decode.
        setReplys((ArrayList<stReply>) _is.read(cache_replys, 8, true));
    }

    /**
     * Appends the nine fields with their names to the builder at the given indent level, in tag
     * order.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds=new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(postuin, "postuin");
        _ds.display(postnick, "postnick");
        _ds.display(posttime, "posttime");
        _ds.display(content, "content");
        _ds.display(postface, "postface");
        _ds.display(posturl, "posturl");
        _ds.display(source, "source");
        _ds.display(replys, "replys");
    }
}
