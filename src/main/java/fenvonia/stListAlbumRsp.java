/*
 * Holds a reply with an int ret, a msg string, a long total and a list of stAlbum entries, encoded
 * as JCE tags 0 to 3. All four tags are required when reading. readFrom decodes the list through a
 * static one-element template, cache_albums, whose sample stAlbum tells the stream which element
 * type to build. That template is made on the first read and shared afterwards.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stListAlbumRsp extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stListAlbumRsp";
	}

	public String fullClassName() {
		return "fenvonia.stListAlbumRsp";
	}

	/**
	 * The setters reapply the initial values, so albums is still null after this constructor.
	 */
	public stListAlbumRsp() {
		setRet(ret);
		setMsg(msg);
		setTotal(total);
		setAlbums(albums);
	}

	public stListAlbumRsp(int ret, String msg, long total, ArrayList<stAlbum> albums) {
		setRet(ret);
		setMsg(msg);
		setTotal(total);
		setAlbums(albums);
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public ArrayList<stAlbum> getAlbums() {
		return albums;
	}

	public void setAlbums(ArrayList<stAlbum> albums) {
		this.albums = albums;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		fenvonia.stListAlbumRsp t = (fenvonia.stListAlbumRsp) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.msg, t.msg)
				&& JceUtil.equals(this.total, t.total)
				&& JceUtil.equals(this.albums, t.albums));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();

		} catch (CloneNotSupportedException e) {
			assert (false); // impossible

		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);

		_os.write(msg, 1);

		_os.write(total, 2);

		_os.write(albums, 3);
	}

	public int ret = 0;

	public String msg = "";

	public long total = 0L;

	/**
	 * Null until assigned by a caller or by readFrom.
	 */
	public ArrayList<stAlbum> albums = null;

	public void readFrom(JceInputStream _is) {
		setRet(_is.read(ret, 0, true));

		setMsg(_is.readString(1, true));

		setTotal(_is.read(total, 2, true));

		// Built once, on the first decode by any instance, so its sample stAlbum is allocated only
		// that one time.
		if (cache_albums == null) {
			cache_albums = new ArrayList<stAlbum>();
			// sample element so the reader knows the list's element type
			stAlbum sampleAlbum = new stAlbum();
			cache_albums.add(sampleAlbum);

		}
		// The list stored here is the one read returns; cache_albums itself keeps only its single
		// sample element.
		setAlbums((ArrayList<stAlbum>) _is.read(cache_albums, 3, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(msg, "msg");
		_ds.display(total, "total");
		_ds.display(albums, "albums");
	}

	static ArrayList<stAlbum> cache_albums;
}
