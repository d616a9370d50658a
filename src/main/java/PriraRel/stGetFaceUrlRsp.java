/*
 * Carries one string, sFaceUrl, as a JCE struct under tag 0. writeTo encodes it, readFrom rebuilds
 * it from a stream, and the two display methods print it into a caller's StringBuilder, one
 * labelled and one compact.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stGetFaceUrlRsp  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stGetFaceUrlRsp";
	}

	public String fullClassName()
	{
		return "PriraRel.stGetFaceUrlRsp";
	}

	/**
	 * Starts sFaceUrl as an empty string rather than null, so a fresh instance already has a value
	 * to write under tag 0.
	 */
	public stGetFaceUrlRsp()
	{
		sFaceUrl = "";
	}

	public stGetFaceUrlRsp(String sFaceUrl)
	{
		this.sFaceUrl = sFaceUrl;
	}

	public String getSFaceUrl()
	{
		return sFaceUrl;
	}

	public void setSFaceUrl(String sFaceUrl)
	{
		this.sFaceUrl = sFaceUrl;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stGetFaceUrlRsp t = (stGetFaceUrlRsp)o;
		return JceUtil.equals(sFaceUrl, t.sFaceUrl);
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
	 * Object.clone gives a field-by-field copy; the catch is reached only if the class stopped
	 * implementing Cloneable.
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
	 * Writes under tag 0, the same tag readFrom expects, so the two must change together.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(sFaceUrl, 0);
	}
    /**
     * The true flag marks tag 0 as required when decoding.
     */
    public void readFrom(JceInputStream _is)
	{
		sFaceUrl = _is.readString(0, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sFaceUrl, "sFaceUrl");
	}
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sFaceUrl, false);
	}

	public String sFaceUrl;
}
