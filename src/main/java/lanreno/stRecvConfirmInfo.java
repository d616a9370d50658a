/*
 * Confirmation entry pairing an int confirm_res with a string phogroup_id, serialized through Jce:
 * writeTo puts confirm_res at tag 0 and phogroup_id at tag 1, and readFrom requires both tags back
 * in that order.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <b>接收确认信息</b>
 **/
public final class stRecvConfirmInfo extends JceStruct implements Cloneable
{
	public int confirm_res = 0;

	public String phogroup_id = "";

	/**
	 * Defaults leave confirm_res at 0 and phogroup_id empty.
	 */
	public stRecvConfirmInfo()
	{
		this.setConfirm_res(confirm_res);
		this.setPhogroup_id(phogroup_id);
	}

	public stRecvConfirmInfo(int confirm_res, String phogroup_id)
	{
		this.setConfirm_res(confirm_res);
		this.setPhogroup_id(phogroup_id);
	}

	public int getConfirm_res()
	{
		return confirm_res;
	}

	public void setConfirm_res(int confirm_res)
	{
		this.confirm_res = confirm_res;
	}

	public String getPhogroup_id()
	{
		return phogroup_id;
	}

	public void setPhogroup_id(String phogroup_id)
	{
		this.phogroup_id = phogroup_id;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		// Null gives false; a non-null argument of another type makes this cast throw
		// ClassCastException.
		stRecvConfirmInfo t = (stRecvConfirmInfo) o;
		return (
			JceUtil.equals(confirm_res, t.confirm_res)
			&& JceUtil.equals(phogroup_id, t.phogroup_id)
		);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Prints a stack trace on every call and always returns 0.
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			 assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 and 1 must match the ones readFrom expects.
		_os.write(confirm_res, 0);
		_os.write(phogroup_id, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// confirm_res is passed only to select the int overload; the decoded value replaces it.
		this.setConfirm_res(_is.read(confirm_res, 0, true));
		this.setPhogroup_id(_is.readString(1, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(confirm_res, "confirm_res");
		_ds.display(phogroup_id, "phogroup_id");
	}

	public String className()
	{
		return "lanreno.stRecvConfirmInfo";
	}

	public String fullClassName()
	{
		return "lanreno.stRecvConfirmInfo";
	}
}
