/*
 * Carries a list of Long values, vUin, as a JCE struct under tag 0. writeTo hands the list to the
 * stream; readFrom decodes it against a static template list whose single sample element gives the
 * stream the element type. display and displaySimple print the list into a StringBuilder at the
 * given indent level.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stGetSimpleProfilesReq  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stGetSimpleProfilesReq";
	}

	public String fullClassName()
	{
		return "PriraRel.stGetSimpleProfilesReq";
	}

	public stGetSimpleProfilesReq()
	{
		vUin = null;
	}

	public stGetSimpleProfilesReq(ArrayList<Long> vUin)
	{
		this.vUin = vUin;
	}

	public ArrayList<Long> getVUin()
	{
		return vUin;
	}

	public void setVUin(ArrayList<Long> vUin)
	{
		this.vUin = vUin;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stGetSimpleProfilesReq t = (stGetSimpleProfilesReq)o;
		return JceUtil.equals(vUin, t.vUin);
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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(vUin, 0);
	}

	/**
	 * Static template shared by every instance, built lazily by readFrom and holding one 0L
	 * sample.
	 */
	static ArrayList<Long> cache_vUin;

    public void readFrom(JceInputStream _is)
	{
		// Built only on the first readFrom call; later calls reuse the same list, so the sample is
		// created once per class.
		if(cache_vUin == null)
		{
			// the sample element tells the reader which element type to decode
			cache_vUin = new ArrayList<Long>();
			long defaultUin = 0;
			Long sampleUin = defaultUin;
			cache_vUin.add(sampleUin);

		}
		// Tag 0 is required; the cast is needed because the generic read returns Object.
		vUin =  (ArrayList<Long>)_is.read(cache_vUin, 0, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vUin, "vUin");
	}
	/**
	 * The flag is false because vUin is the only field, so nothing follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vUin, false);
	}

	public ArrayList<Long> vUin;
}
