/*
 * Holds a reply to a photo-list request as a JCE struct: a status code and message, an album
 * struct, two counts and a list of photo structs. writeTo encodes each field under a fixed tag
 * from 0 to 5, and readFrom decodes the same tags in the same order, so the two methods must
 * change together. readFrom hands the stream static prototype objects so it knows which struct
 * types to build for the album and for the list elements. These prototypes are shared by every
 * instance.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 
 *  相册照片列表应答
 *
 * 
 */
public final class stListPhotoRsp extends JceStruct implements Cloneable
{
	/**
	 * 
	 *  错误码:
	 *  >=0: 成功
	 *  <0 : 失败
	 *
	 */
	public int ret = 0;

	/**
	 * 
	 *  错误提示信息
	 *
	 */
	public String msg = "";

	/**
	 * 
	 *  相册
	 *
	 */
	public stAlbum album = null;

	/**
	 * 
	 *  总共多少张照片
	 *
	 */
	public long total = 0L;

	/**
	 * 
	 *  本次返回有多少条完整照片
	 *
	 */
	public long finish = 0L;

	/**
	 * 
	 *  照片列表
	 *
	 */
	public ArrayList<stPhoto> photos = null;

	public String className()
	{
		return "fenvonia.stListPhotoRsp";
	}

	public String fullClassName()
	{
		return "fenvonia.stListPhotoRsp";
	}

	/**
	 * reader constructor function
	 */
	public stListPhotoRsp()
	{
		// Each setter is given the field's own declared default, so a new instance keeps ret 0,
		// msg empty, both counts 0 and album and photos null until readFrom fills them.
		setRet(this.ret);
		setMsg(this.msg);
		setAlbum(this.album);
		setTotal(this.total);
		setFinish(this.finish);
		setPhotos(this.photos);
	}

	/**
	 * writer constructor function
	 */
	public stListPhotoRsp(int ret, String msg, stAlbum album, long total, long finish, ArrayList<stPhoto> photos)
	{
		// Values are stored as given. The photo list is kept by reference, so later changes to the
		// caller's list show up here.
		setRet(ret);
		setMsg(msg);
		setAlbum(album);
		setTotal(total);
		setFinish(finish);
		setPhotos(photos);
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

	public stAlbum getAlbum()
	{
		return album;
	}

	public void setAlbum(stAlbum album)
	{
		this.album = album;
	}

	public long getTotal()
	{
		return total;
	}

	public void setTotal(long total)
	{
		this.total = total;
	}

	public long getFinish()
	{
		return finish;
	}

	public void setFinish(long finish)
	{
		this.finish = finish;
	}

	public ArrayList<stPhoto> getPhotos()
	{
		return photos;
	}

	public void setPhotos(ArrayList<stPhoto> photos)
	{
		this.photos = photos;
	}

	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}

		stListPhotoRsp t = (stListPhotoRsp) o;
		// A null argument yields false. Otherwise all six fields are compared pairwise through
		// JceUtil.equals, the album and photo list included.
		return (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.msg, t.msg) && JceUtil.equals(this.album, t.album)
				&& JceUtil.equals(this.total, t.total) && JceUtil.equals(this.finish, t.finish) && JceUtil.equals(this.photos, t.photos));
	}

	public int hashCode()
	{
		try
		{
			// Every instance hashes to 0, which stays consistent with equals, and each call also
			// prints a stack trace.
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
		// JCE finds fields by tag number, so tags 0 to 5 here must stay identical to those in
		// readFrom.
		_os.write(ret, 0);

		_os.write(msg, 1);

		_os.write(album, 2);

		_os.write(total, 3);

		_os.write(finish, 4);

		_os.write(photos, 5);
	}

	/**
	 * Prototypes are created lazily on the first decode and passed to the stream so it knows what
	 * to build under tags 2 and 5. They are shared by all instances.
	 */
	static stAlbum cache_album = null;

	static ArrayList<stPhoto> cache_photos = null;

	public void readFrom(JceInputStream _is)
	{
		// Every field is read with the required flag set, so an encoding that lacks any of tags 0
		// to 5 makes the stream fail.
		this.setRet(_is.read(this.ret, 0, true));
		this.setMsg(_is.readString(1, true));
		if (cache_album == null)
		{
			cache_album = new stAlbum();
		}
		this.setAlbum((stAlbum) _is.read(cache_album, 2, true));
		this.setTotal(_is.read(this.total, 3, true));
		this.setFinish(_is.read(this.finish, 4, true));
		if (cache_photos == null)
		{
			// sample element tells the reader the list's element type
			cache_photos = new ArrayList<stPhoto>();
			stPhoto photoItem = new stPhoto();
			cache_photos.add(photoItem);
		}
		this.setPhotos((ArrayList<stPhoto>) _is.read(cache_photos, 5, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret,"ret");
		_ds.display(msg,"msg");
		_ds.display(album,"album");
		_ds.display(total,"total");
		_ds.display(finish,"finish");
		_ds.display(photos,"photos");
		return;
	}
}
