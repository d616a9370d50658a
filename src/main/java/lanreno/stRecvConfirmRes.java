/*
 * Confirmation result holding an album id, an int ret code and a message string, serialized
 * through Jce with album_id at tag 0, ret at tag 1 and msg at tag 2, all required when read back.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <b>接收确认结果</b>
 **/
public final class stRecvConfirmRes extends JceStruct implements Cloneable
{
    /**
     * <p>
     * 所在相册的id
     * </p>
     **/
	public String album_id = "";

    /**
     * <p>
     * 结果代码
     * </p>
     **/
	public int ret = 0;

    /**
     * <p>
     * 结果信息
     * </p>
     **/
	public String msg = "";

	/**
	 * Defaults are an empty album_id, an empty msg and ret 0.
	 */
	public stRecvConfirmRes()
	{
		this.setAlbum_id(album_id);
		this.setRet(ret);
		this.setMsg(msg);
	}

	public stRecvConfirmRes(String album_id, int ret, String msg)
	{
		this.setAlbum_id(album_id);
		this.setRet(ret);
		this.setMsg(msg);
	}

	public String getAlbum_id()
	{
		return album_id;
	}

	public void setAlbum_id(String album_id)
	{
		this.album_id = album_id;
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

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		// Null gives false; a non-null argument of another type throws ClassCastException at this
		// cast.
		stRecvConfirmRes t = (stRecvConfirmRes) o;
		return (
			JceUtil.equals(album_id, t.album_id)
			&& JceUtil.equals(ret, t.ret)
			&& JceUtil.equals(msg, t.msg)
		);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Always prints a stack trace and returns 0, giving every instance one shared hash.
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
		// Tags must match readFrom; writing ret anywhere but tag 1 breaks readers that expect it
		// there.
		_os.write(album_id, 0);
		_os.write(ret, 1);
		_os.write(msg, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.setAlbum_id(_is.readString(0, true));
		// ret is passed only to pick the int overload; the decoded value overwrites it.
		this.setRet(_is.read(ret, 1, true));
		this.setMsg(_is.readString(2, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(album_id, "album_id");
		_ds.display(ret, "ret");
		_ds.display(msg, "msg");
	}

	public String className()
	{
		return "lanreno.stRecvConfirmRes";
	}

	public String fullClassName()
	{
		return "lanreno.stRecvConfirmRes";
	}
}
