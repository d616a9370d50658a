/*
 * Holds nine profile fields as a JCE struct, each bound to a fixed tag from 0 (iUin) to 8
 * (sCurrLocationID). writeTo and readFrom must agree on these tags: iUin and sNick are read as
 * required and the other seven as optional, while writeTo leaves out the four optional strings
 * when they are null. The struct is also the element type of the list in stGetSimpleProfilesRsp,
 * whose template list uses a default instance of this class. display prints labelled fields;
 * displaySimple prints them compactly in tag order.
 */
package PriraRel;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stSimpleProfile  extends JceStruct implements Cloneable{

	public String className()
	{
		return "PriraRel.stSimpleProfile";
	}

	public String fullClassName()
	{
		return "PriraRel.stSimpleProfile";
	}

	/**
	 * Strings start empty and numbers zero, so a fresh instance writes all nine tags.
	 */
	public stSimpleProfile()
	{
		iUin = 0L;
		sNick = "";
		sCountry = "";
		sProvince = "";
		cGender = 0;
		sCity = "";
		iBirthday = 0L;
		iAge = 0;
		sCurrLocationID = "";
	}

	/**
	 * Arguments follow tag order 0 to 8, the order writeTo and readFrom use.
	 */
	public stSimpleProfile(long iUin, String sNick, String sCountry, String sProvince, int cGender, String sCity, long iBirthday, int iAge, String sCurrLocationID)
	{
		this.iUin = iUin;
		this.sNick = sNick;
		this.sCountry = sCountry;
		this.sProvince = sProvince;
		this.cGender = cGender;
		this.sCity = sCity;
		this.iBirthday = iBirthday;
		this.iAge = iAge;
		this.sCurrLocationID = sCurrLocationID;
	}

	public long getIUin()
	{
		return iUin;
	}

	public void setIUin(long iUin)
	{
		this.iUin = iUin;
	}

	public String getSNick()
	{
		return sNick;
	}

	public void setSNick(String sNick)
	{
		this.sNick = sNick;
	}

	public String getSCountry()
	{
		return sCountry;
	}

	public void setSCountry(String sCountry)
	{
		this.sCountry = sCountry;
	}

	public String getSProvince()
	{
		return sProvince;
	}

	public void setSProvince(String sProvince)
	{
		this.sProvince = sProvince;
	}

	public int getCGender()
	{
		return cGender;
	}

	public void setCGender(int cGender)
	{
		this.cGender = cGender;
	}

	public String getSCity()
	{
		return sCity;
	}

	public void setSCity(String sCity)
	{
		this.sCity = sCity;
	}

	public long getIBirthday()
	{
		return iBirthday;
	}

	public void setIBirthday(long iBirthday)
	{
		this.iBirthday = iBirthday;
	}

	public int getIAge()
	{
		return iAge;
	}

	public void setIAge(int iAge)
	{
		this.iAge = iAge;
	}

	public String getSCurrLocationID()
	{
		return sCurrLocationID;
	}

	public void setSCurrLocationID(String sCurrLocationID)
	{
		this.sCurrLocationID = sCurrLocationID;
	}

	/**
	 * All nine fields must match, primitives and strings alike, each through JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		stSimpleProfile t = (stSimpleProfile)o;
		return (JceUtil.equals(iUin, t.iUin))
				&& (JceUtil.equals(sNick, t.sNick))
				&& (JceUtil.equals(sCountry, t.sCountry))
				&& (JceUtil.equals(sProvince, t.sProvince))
				&& (JceUtil.equals(cGender, t.cGender))
				&& (JceUtil.equals(sCity, t.sCity))
				&& (JceUtil.equals(iBirthday, t.iBirthday))
				&& (JceUtil.equals(iAge, t.iAge))
				&& (JceUtil.equals(sCurrLocationID, t.sCurrLocationID));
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
	 * Fields are written in ascending tag order, the same order readFrom reads them.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iUin, 0);
		_os.write(sNick, 1);
		// Only the optional string tags get a null check; with sCountry and sCity null, tags 0, 1,
		// 3, 4, 6, 7 and 8 are written, and readFrom still decodes because tags 2 and 5 are
		// optional.
		if(null != sCountry)
			_os.write(sCountry, 2);
		if(null != sProvince)
			_os.write(sProvince, 3);
		// cGender, iBirthday and iAge are primitives, so tags 4, 6 and 7 are written every time.
		_os.write(cGender, 4);
		if(null != sCity)
			_os.write(sCity, 5);
		_os.write(iBirthday, 6);
		_os.write(iAge, 7);
		if(null != sCurrLocationID)
			_os.write(sCurrLocationID, 8);
	}
    public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are the only required ones; every read after them passes false.
		iUin = _is.read(iUin, 0, true);
		sNick = _is.readString(1, true);
		// Because the read is optional, a stream holding only tags 0 and 1 still decodes.
		sCountry = _is.readString(2, false);
		sProvince = _is.readString(3, false);
		// Each numeric read passes the field's current value as its type hint.
		cGender = _is.read(cGender, 4, false);
		sCity = _is.readString(5, false);
		iBirthday = _is.read(iBirthday, 6, false);
		iAge = _is.read(iAge, 7, false);
		sCurrLocationID = _is.readString(8, false);
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iUin, "iUin");
		_ds.display(sNick, "sNick");
		_ds.display(sCountry, "sCountry");
		_ds.display(sProvince, "sProvince");
		_ds.display(cGender, "cGender");
		_ds.display(sCity, "sCity");
		_ds.display(iBirthday, "iBirthday");
		_ds.display(iAge, "iAge");
		_ds.display(sCurrLocationID, "sCurrLocationID");
	}
	/**
	 * The trailing flag is true on every field but sCurrLocationID, the last one.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iUin, true);
		_ds.displaySimple(sNick, true);
		_ds.displaySimple(sCountry, true);
		_ds.displaySimple(sProvince, true);
		_ds.displaySimple(cGender, true);
		_ds.displaySimple(sCity, true);
		_ds.displaySimple(iBirthday, true);
		_ds.displaySimple(iAge, true);
		_ds.displaySimple(sCurrLocationID, false);
	}

	public long iUin;
	public String sNick;
	public String sCountry;
	public String sProvince;
	public int cGender;
	public String sCity;
	public long iBirthday;
	public int iAge;
	public String sCurrLocationID;
}
