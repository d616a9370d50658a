/*
 * Holds the reply to an album change as a JCE struct with just two fields: an int result code
 * under tag 0 and a message string under tag 1. writeTo and readFrom use these tags in the same
 * order, and both fields are required on read. equals, display and both constructors cover exactly
 * these two fields.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 
 *  更新相册信息应答
 *
 * 
 */
public final class stModifyAlbumRsp extends JceStruct implements Cloneable
{
	/**
	 * 
	 *  错误码
	 *
	 */

	public int ret = 0;

	/**
	 * 
	 *  错误信息
	 *
	 */

	public String msg = "";

	public String className()
	{
		return "fenvonia.stModifyAlbumRsp";
	}

	public String fullClassName()
	{
		return "fenvonia.stModifyAlbumRsp";
	}

	/**
	 * reader constructor function
	 */
	public stModifyAlbumRsp()
	{
		// Sets ret to 0 and msg to empty by passing each field its own default.
		setRet(this.ret);
		setMsg(this.msg);
	}

	/**
	 * writer constructor function
	 */
	public stModifyAlbumRsp(int ret, String msg)
	{
		setRet(ret);
		setMsg(msg);
	}

	public int getRet()
	{
		return ret;
	}

	public void setRet(int ret)
	{
		this.ret = ret;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}

		stModifyAlbumRsp t = (stModifyAlbumRsp) o;
		return (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.msg, t.msg));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, which keeps it consistent with
	 * equals.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);

		_os.write(msg, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// A missing tag 0 or tag 1 makes the stream fail, because both are read with the required
		// flag set.
		this.setRet(_is.read(this.ret, 0, true));
		this.setMsg(_is.readString(1, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret,"ret");
		_ds.display(msg,"msg");
		return;
	}
}
