/*
 * Holds a result code and a message string and converts them to and from the com.qq.taf.jce tagged
 * format, writing iRet under tag 0 and sMsg under tag 1. readFrom reads the same two tags in the
 * same order through the setters, display prints both fields, and equals compares them in turn.
 */
package zentelix;

public final class stRspComm extends com.qq.taf.jce.JceStruct implements Cloneable
{

    public stRspComm()
    {
        iRet = 0;
        sMsg = "";
    }

    /**
     * The defaults are overwritten at once, so a null sMsg argument is stored as null.
     */
    public stRspComm(int iRet, String sMsg)
    {
        this.iRet = 0;
        this.sMsg = "";
        this.iRet = iRet;
        this.sMsg = sMsg;
    }

    public String className()
    {
        return "zentelix.stRspComm";
    }

    public String fullClassName()
    {
        return "zentelix.stRspComm";
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public String getSMsg()
    {
        return sMsg;
    }

    public void setSMsg(String sMsg)
    {
        this.sMsg = sMsg;
    }

    /**
     * o must be an stRspComm, or the cast throws ClassCastException. iRet is compared before sMsg.
     */
    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        stRspComm t = (stRspComm)o;
        return com.qq.taf.jce.JceUtil.equals(iRet, t.iRet) && com.qq.taf.jce.JceUtil.equals(sMsg, t.sMsg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception e)
        {
            e.printStackTrace();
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(iRet, 0);
        _os.write(sMsg, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Passing the current iRet selects the int overload of read, and the true argument marks
        // both tags as required.
        setIRet(_is.read(iRet, 0, true));
        setSMsg(_is.readString(1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sMsg, "sMsg");
    }

    public int iRet;
    public String sMsg;
}
