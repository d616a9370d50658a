/*
 * Carries a stReqComm, an albumid string, long start and num, an int sort and two long charset
 * settings as JCE tags 0 to 6. Tags 0 through 4 are required on decode and tags 5 and 6 are
 * optional, so a message without the charset settings still reads. writeTo and readFrom walk the
 * tags in the same order. Tag 0 is decoded through a static stReqComm prototype shared by all
 * instances.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stListPhotoReq extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stListPhotoReq";
	}

	public String fullClassName() {
		return "fenvonia.stListPhotoReq";
	}

	public stListPhotoReq() {
		setReqComm(reqComm);
		setAlbumid(albumid);
		setStart(start);
		setNum(num);
		setSort(sort);
		setIn_charset(in_charset);
		setOut_charset(out_charset);
	}

	/**
	 * sort is an int here, unlike the other numeric settings, so its getter, setter and field all
	 * use int.
	 */
	public stListPhotoReq(stReqComm reqComm, String albumid, long start, long num, int sort, long in_charset, long out_charset) {
		setReqComm(reqComm);
		setAlbumid(albumid);
		setStart(start);
		setNum(num);
		setSort(sort);
		setIn_charset(in_charset);
		setOut_charset(out_charset);
	}

	public stReqComm getReqComm() {
		return reqComm;
	}

	public void setReqComm(stReqComm reqComm) {
		this.reqComm = reqComm;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public long getIn_charset() {
		return in_charset;
	}

	public void setIn_charset(long in_charset) {
		this.in_charset = in_charset;
	}

	public long getOut_charset() {
		return out_charset;
	}

	public void setOut_charset(long out_charset) {
		this.out_charset = out_charset;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		fenvonia.stListPhotoReq t = (fenvonia.stListPhotoReq) o;
		return (JceUtil.equals(this.reqComm, t.reqComm)
				&& JceUtil.equals(this.albumid, t.albumid)
				&& JceUtil.equals(this.start, t.start)
				&& JceUtil.equals(this.num, t.num)
				&& JceUtil.equals(this.sort, t.sort)
				&& JceUtil.equals(this.in_charset, t.in_charset)
				&& JceUtil.equals(this.out_charset, t.out_charset));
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
		_os.write(reqComm, 0);

		_os.write(albumid, 1);

		_os.write(start, 2);

		_os.write(num, 3);

		// Changing any tag number here without the same change in readFrom would make values land
		// in the wrong fields.
		_os.write(sort, 4);

		_os.write(in_charset, 5);

		_os.write(out_charset, 6);
	}

	public stReqComm reqComm = null;

	public String albumid = "";

	public long start = 0L;

	public long num = 0L;

	public int sort = 0;

	public long in_charset = 0L;

	public long out_charset = 0L;

	public void readFrom(JceInputStream _is) {
		// Created on first use and then reused, so only the first decode pays for the prototype.
		if (cache_reqComm == null) {
			cache_reqComm = new stReqComm();
		}
		setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));

		setAlbumid(_is.readString(1, true));

		setStart(_is.read(start, 2, true));

		setNum(_is.read(num, 3, true));

		// read is given the current sort as its default, which only matters when a tag is
		// optional; here the tag is required.
		setSort(_is.read(sort, 4, true));

		// When tag 5 or 6 is absent, read hands back the value passed in, so in_charset and
		// out_charset keep their present values, which is 0 on a fresh object.
		setIn_charset(_is.read(in_charset, 5, false));

		setOut_charset(_is.read(out_charset, 6, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqComm, "reqComm");
		_ds.display(albumid, "albumid");
		_ds.display(start, "start");
		_ds.display(num, "num");
		_ds.display(sort, "sort");
		_ds.display(in_charset, "in_charset");
		_ds.display(out_charset, "out_charset");
	}

	static stReqComm cache_reqComm;
}
