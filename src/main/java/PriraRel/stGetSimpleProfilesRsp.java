/*
 * Carries a list of stSimpleProfile structs, vSimpleProfiles, under tag 0 of a JCE struct. writeTo
 * passes the list to the stream; readFrom decodes it against a static template list holding one
 * empty stSimpleProfile, so the stream knows each element is that struct type. The element layout,
 * tags 0 to 8 with two required, is therefore set by stSimpleProfile's own writeTo and readFrom.
 * display and displaySimple print the list into a StringBuilder.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stGetSimpleProfilesRsp  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stGetSimpleProfilesRsp";
	}

	public String fullClassName()
	{
		return "PriraRel.stGetSimpleProfilesRsp";
	}

	public stGetSimpleProfilesRsp()
	{
		vSimpleProfiles = null;
	}

	public stGetSimpleProfilesRsp(ArrayList<stSimpleProfile> vSimpleProfiles)
	{
		this.vSimpleProfiles = vSimpleProfiles;
	}

	public ArrayList<stSimpleProfile> getVSimpleProfiles()
	{
		return vSimpleProfiles;
	}

	public void setVSimpleProfiles(ArrayList<stSimpleProfile> vSimpleProfiles)
	{
		this.vSimpleProfiles = vSimpleProfiles;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stGetSimpleProfilesRsp t = (stGetSimpleProfilesRsp)o;
		return JceUtil.equals(vSimpleProfiles, t.vSimpleProfiles);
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
		_os.write(vSimpleProfiles, 0);
	}

	/**
	 * Static template shared by all instances and built lazily on the first readFrom; later reads
	 * reuse it.
	 */
	static ArrayList<stSimpleProfile> cache_vSimpleProfiles;

    public void readFrom(JceInputStream _is)
	{
		if(cache_vSimpleProfiles == null)
		{
			// the sample element tells the reader which element type to decode
			cache_vSimpleProfiles = new ArrayList<stSimpleProfile>();
			// A default stSimpleProfile has every string empty and every number zero; only its
			// type matters to the read below.
			stSimpleProfile sampleProfile = new stSimpleProfile();
			cache_vSimpleProfiles.add(sampleProfile);

		}
		// Tag 0 is required; the cast is needed because the generic read returns Object.
		vSimpleProfiles =  (ArrayList<stSimpleProfile>)_is.read(cache_vSimpleProfiles, 0, true);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vSimpleProfiles, "vSimpleProfiles");
	}
	/**
	 * The flag is false because the list is the only field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vSimpleProfiles, false);
	}

	public ArrayList<stSimpleProfile> vSimpleProfiles;
}
