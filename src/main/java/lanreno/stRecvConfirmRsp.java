/*
 * Reply message holding a map from string keys to stRecvConfirmRes results at tag 0 and a single
 * stRecvConfirmRes in wechatConfirmRes at tag 1. readFrom reads the map first, then the single
 * result, both required. It uses lazily created static samples, shared by every instance, to tell
 * the stream which types to build.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>接收确认回复</b>
 **/
public final class stRecvConfirmRsp extends JceStruct implements Cloneable
{
	/**
	 * Sample result for decoding tag 1; it is built on the first readFrom and reused afterwards.
	 */
	static stRecvConfirmRes cache_wechatConfirmRes;
	public Map<String, stRecvConfirmRes> mapConfirmRes = null;
	public stRecvConfirmRes wechatConfirmRes = null;
	static Map<String, stRecvConfirmRes> cache_mapConfirmRes;

	/**
	 * Both fields start null until they are set or read.
	 */
	public stRecvConfirmRsp()
	{
		this.setMapConfirmRes(mapConfirmRes);
		this.setWechatConfirmRes(wechatConfirmRes);
	}

	public stRecvConfirmRsp(Map<String, stRecvConfirmRes> mapConfirmRes, stRecvConfirmRes wechatConfirmRes)
	{
		this.setMapConfirmRes(mapConfirmRes);
		this.setWechatConfirmRes(wechatConfirmRes);
	}

	public Map<String, stRecvConfirmRes> getMapConfirmRes()
	{
		return mapConfirmRes;
	}

	public void setMapConfirmRes(Map<String, stRecvConfirmRes> mapConfirmRes)
	{
		this.mapConfirmRes = mapConfirmRes;
	}

	public stRecvConfirmRes getWechatConfirmRes()
	{
		return wechatConfirmRes;
	}

	public void setWechatConfirmRes(stRecvConfirmRes wechatConfirmRes)
	{
		this.wechatConfirmRes = wechatConfirmRes;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		// Null gives false; a non-null argument of any other type throws ClassCastException here.
		stRecvConfirmRsp t = (stRecvConfirmRsp) o;
		return (
			JceUtil.equals(mapConfirmRes, t.mapConfirmRes)
			&& JceUtil.equals(wechatConfirmRes, t.wechatConfirmRes)
		);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Prints a stack trace on each call and always returns 0.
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
		// The map goes to tag 0 and the single result to tag 1, matching readFrom's order.
		_os.write(mapConfirmRes, 0);
		_os.write(wechatConfirmRes, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The one-entry sample map, an empty key mapped to a default stRecvConfirmRes, supplies
		// the key and value types for decoding tag 0.
		if (cache_mapConfirmRes == null)
		{
			cache_mapConfirmRes = new HashMap<String, stRecvConfirmRes>();
			{
				String tmpKey0 = "";
				stRecvConfirmRes tmpVal0 = new stRecvConfirmRes();
				cache_mapConfirmRes.put(tmpKey0, tmpVal0);
			}
		}
		this.setMapConfirmRes((Map<String, stRecvConfirmRes>) _is.read(cache_mapConfirmRes, 0, true));

		// Built once and reused as the type sample for the struct read at tag 1.
		if (cache_wechatConfirmRes == null)
		{
			cache_wechatConfirmRes = new stRecvConfirmRes();
		}
		this.setWechatConfirmRes((stRecvConfirmRes) _is.read(cache_wechatConfirmRes, 1, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(mapConfirmRes, "mapConfirmRes");
		_ds.display(wechatConfirmRes, "wechatConfirmRes");
	}

	public String className()
	{
		return "lanreno.stRecvConfirmRsp";
	}

	public String fullClassName()
	{
		return "lanreno.stRecvConfirmRsp";
	}
}
