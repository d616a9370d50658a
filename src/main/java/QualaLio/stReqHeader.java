/*
 * Wraps one nested struct at tag 0 as a request header. writeTo emits it, and readFrom requires
 * it, decoding through a static prototype. equals and hashCode depend only on that single field.
 */
package QualaLio;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Objects;

/**
 * Request header sent with every WUP request.
 */
public final class stReqHeader extends JceStruct implements Cloneable
{

    /**
     * Null until the caller sets the common request data. It is the only field and travels at tag
     * 0.
     */
    public stReqComm reqComm = null;

    public String className()
    {
        return "QualaLio.stReqHeader";
    }

    public String fullClassName()
    {
        return "QualaLio.stReqHeader";
    }

    public stReqHeader()
    {
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof stReqHeader))
        {
            return false;
        }
        stReqHeader t = (stReqHeader) o;
        return JceUtil.equals(this.reqComm, t.reqComm);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(reqComm);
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
        _os.write(this.reqComm, 0);
    }

    /**
     * Static prototype shared by all headers. It is created on the first readFrom and names the
     * struct type to decode at tag 0.
     */
    static stReqComm cache_reqComm;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_reqComm == null)
        {
            cache_reqComm = new stReqComm();
        }
        // Tag 0 is required here, so a header without its common part does not decode.
        this.reqComm = (stReqComm) _is.read(cache_reqComm, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.reqComm, "reqComm");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The single field passes false, the flag that says no further field follows.
        _ds.displaySimple(this.reqComm, false);
    }
}
