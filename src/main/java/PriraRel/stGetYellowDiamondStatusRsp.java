/*
 * Carries a string sUin under tag 0 and an int bStatus under tag 1 as a JCE struct. writeTo emits
 * both in tag order and readFrom reads both back as required fields. display prints each with its
 * name; displaySimple prints them compactly.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stGetYellowDiamondStatusRsp  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stGetYellowDiamondStatusRsp";
	}

	public String fullClassName()
	{
		return "PriraRel.stGetYellowDiamondStatusRsp";
	}

	/**
	 * Defaults are an empty string and 0, so a fresh instance writes both tags.
	 */
	public stGetYellowDiamondStatusRsp()
	{
		sUin = "";
		bStatus = 0;
	}

	public stGetYellowDiamondStatusRsp(String sUin, int bStatus)
	{
		this.sUin = sUin;
		this.bStatus = bStatus;
	}

	public String getSUin()
	{
		return sUin;
	}

	public void setSUin(String sUin)
	{
		this.sUin = sUin;
	}

	public int getBStatus()
	{
		return bStatus;
	}

	public void setBStatus(int bStatus)
	{
		this.bStatus = bStatus;
	}

	/**
	 * Both fields must match; the int is compared through JceUtil like the string.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stGetYellowDiamondStatusRsp t = (stGetYellowDiamondStatusRsp)o;
		return (JceUtil.equals(sUin, t.sUin))
				&& (JceUtil.equals(bStatus, t.bStatus));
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
	 * For sUin "12345" and bStatus 1, the stream gets tag 0 holding the string, then tag 1 holding
	 * 1.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(sUin, 0);
		_os.write(bStatus, 1);
	}
    /**
     * Both tags are read as required, matching writeTo, which always writes both.
     */
    public void readFrom(JceInputStream _is)
	{
		sUin = _is.readString(0, true);
		// The current bStatus is passed in as the type hint for the int read.
		bStatus = (int) _is.read(bStatus, 1, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sUin, "sUin");
		_ds.display(bStatus, "bStatus");
	}
	/**
	 * True after sUin and false after bStatus, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sUin, true);
		_ds.displaySimple(bStatus, false);
	}

	public String sUin;
	public int bStatus;
}
