/*
 * Carries one string, sUin, as a JCE struct under tag 0. writeTo encodes it, readFrom decodes it
 * as a required field, and display and displaySimple print it into a caller's StringBuilder.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stGetYellowDiamondStatusReq  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stGetYellowDiamondStatusReq";
	}

	public String fullClassName()
	{
		return "PriraRel.stGetYellowDiamondStatusReq";
	}

	/**
	 * Starts sUin as an empty string rather than null, so a fresh instance has a value to write.
	 */
	public stGetYellowDiamondStatusReq()
	{
		sUin = "";
	}

	public stGetYellowDiamondStatusReq(String sUin)
	{
		this.sUin = sUin;
	}

	public String getSUin()
	{
		return sUin;
	}

	public void setSUin(String sUin)
	{
		this.sUin = sUin;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stGetYellowDiamondStatusReq t = (stGetYellowDiamondStatusReq)o;
		return JceUtil.equals(sUin, t.sUin);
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
	 * Object.clone gives a field-by-field copy; the catch is reached only if Cloneable were
	 * dropped.
	 */
	public Object clone()
	{
		Object o = null;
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
	 * Tag 0 here must match the tag readFrom reads.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(sUin, 0);
	}
    /**
     * The true flag marks tag 0 as required.
     */
    public void readFrom(JceInputStream _is)
	{
		sUin = _is.readString(0, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sUin, "sUin");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sUin, false);
	}

	public String sUin;
}
