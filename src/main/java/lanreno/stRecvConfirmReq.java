/*
 * Request message combining an stReqComm block, an int source, a photo-group id and a map of
 * stRecvConfirmInfo entries keyed by string, serialized through Jce at tags 0 to 3 in that order.
 * readFrom lazily builds static sample objects, shared by all instances, and hands them to the
 * stream so it knows which nested struct and map types to decode. Every tag is read as required.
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
 * <b>接收确认请求</b>
 **/
public final class stRecvConfirmReq extends JceStruct implements Cloneable
{
	/**
	 * Sample stReqComm for readFrom; it is created on the first read and reused for every later
	 * read.
	 */
	static stReqComm cache_reqComm;

	public stReqComm reqComm = null;

	public int source = 0;

	public String phogroup_id = "";

	public Map<String, stRecvConfirmInfo> mapRecvConfirm = null;
	static Map<String, stRecvConfirmInfo> cache_mapRecvConfirm;

	/**
	 * reqComm and mapRecvConfirm start null; only source and phogroup_id get non-null defaults.
	 */
	public stRecvConfirmReq()
	{
		this.setReqComm(reqComm);
		this.setSource(source);
		this.setPhogroup_id(phogroup_id);
		this.setMapRecvConfirm(mapRecvConfirm);
	}

	public stRecvConfirmReq(stReqComm reqComm, int source, String phogroup_id, Map<String, stRecvConfirmInfo> mapRecvConfirm)
	{
		this.setReqComm(reqComm);
		this.setSource(source);
		this.setPhogroup_id(phogroup_id);
		this.setMapRecvConfirm(mapRecvConfirm);
	}

	public stReqComm getReqComm()
	{
		return reqComm;
	}

	public void setReqComm(stReqComm reqComm)
	{
		this.reqComm = reqComm;
	}

	public int getSource()
	{
		return source;
	}

	public void setSource(int source)
	{
		this.source = source;
	}

	public String getPhogroup_id()
	{
		return phogroup_id;
	}

	public void setPhogroup_id(String phogroup_id)
	{
		this.phogroup_id = phogroup_id;
	}

	public Map<String, stRecvConfirmInfo> getMapRecvConfirm()
	{
		return mapRecvConfirm;
	}

	public void setMapRecvConfirm(Map<String, stRecvConfirmInfo> mapRecvConfirm)
	{
		this.mapRecvConfirm = mapRecvConfirm;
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
		stRecvConfirmReq t = (stRecvConfirmReq) o;
		return (
			JceUtil.equals(reqComm, t.reqComm)
			&& JceUtil.equals(source, t.source)
			&& JceUtil.equals(phogroup_id, t.phogroup_id)
			&& JceUtil.equals(mapRecvConfirm, t.mapRecvConfirm)
		);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Always prints a stack trace and returns 0.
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
		// The tag order 0 to 3 here must mirror readFrom.
		_os.write(reqComm, 0);
		_os.write(source, 1);
		_os.write(phogroup_id, 2);
		_os.write(mapRecvConfirm, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		if (cache_reqComm == null)
		{
			cache_reqComm = new stReqComm();
		}
		// The cast is needed because the struct overload of read returns the generic struct type.
		this.setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));

		// source is passed only to pick the int overload.
		this.setSource(_is.read(source, 1, true));

		this.setPhogroup_id(_is.readString(2, true));

		// The sample map holds one entry, an empty key mapped to a default stRecvConfirmInfo,
		// which gives the stream the key and value types for tag 3.
		if (cache_mapRecvConfirm == null)
		{
			cache_mapRecvConfirm = new HashMap<String, stRecvConfirmInfo>();
			{
				String tmpKey0 = "";
				stRecvConfirmInfo tmpVal0 = new stRecvConfirmInfo();
				cache_mapRecvConfirm.put(tmpKey0, tmpVal0);
			}
		}
		this.setMapRecvConfirm((Map<String, stRecvConfirmInfo>) _is.read(cache_mapRecvConfirm, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqComm, "reqComm");
		_ds.display(source, "source");
		_ds.display(phogroup_id, "phogroup_id");
		_ds.display(mapRecvConfirm, "mapRecvConfirm");
	}

	public String className()
	{
		return "lanreno.stRecvConfirmReq";
	}

	public String fullClassName()
	{
		return "lanreno.stRecvConfirmReq";
	}
}
