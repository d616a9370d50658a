/*
 * Packs a stReqComm plus five long settings (start, num, sort, in_charset and out_charset) into
 * JCE tags 0 to 5. The first four tags are required on decode, while in_charset and out_charset
 * are optional, so a reader accepts peers that omit those two. writeTo always emits all six, and
 * readFrom reads them in the same order, using a shared static stReqComm prototype for tag 0.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stListAlbumReq extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stListAlbumReq";
	}

	public String fullClassName() {
		return "fenvonia.stListAlbumReq";
	}

	/**
	 * Only reqComm is left null by these calls; the five longs keep their 0 defaults.
	 */
	public stListAlbumReq() {
		setReqComm(reqComm);
		setStart(start);
		setNum(num);
		setSort(sort);
		setIn_charset(in_charset);
		setOut_charset(out_charset);
	}

	public stListAlbumReq(stReqComm reqComm, long start, long num, long sort, long in_charset, long out_charset) {
		setReqComm(reqComm);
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

	public long getSort() {
		return sort;
	}

	public void setSort(long sort) {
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
		fenvonia.stListAlbumReq t = (fenvonia.stListAlbumReq) o;
		return (JceUtil.equals(this.reqComm, t.reqComm)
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

		_os.write(start, 1);

		_os.write(num, 2);

		_os.write(sort, 3);

		_os.write(in_charset, 4);

		_os.write(out_charset, 5);
	}

	public stReqComm reqComm = null;

	public long start = 0L;

	public long num = 0L;

	public long sort = 0L;

	public long in_charset = 0L;

	public long out_charset = 0L;

	public void readFrom(JceInputStream _is) {
		// cache_reqComm is created on first use and shared across instances; it serves only as the
		// type template for tag 0.
		if (cache_reqComm == null) {
			cache_reqComm = new stReqComm();
		}
		setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));

		// Tags 1 to 3 are required, so a message missing any of them makes the read fail.
		setStart(_is.read(start, 1, true));

		setNum(_is.read(num, 2, true));

		setSort(_is.read(sort, 3, true));

		// Tags 4 and 5 are optional: when one is absent, read returns the current value passed in,
		// so a fresh object keeps 0 and a reused one keeps whatever it held before.
		setIn_charset(_is.read(in_charset, 4, false));

		setOut_charset(_is.read(out_charset, 5, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqComm, "reqComm");
		_ds.display(start, "start");
		_ds.display(num, "num");
		_ds.display(sort, "sort");
		_ds.display(in_charset, "in_charset");
		_ds.display(out_charset, "out_charset");
	}

	/**
	 * Static, so one decode template is shared by every stListAlbumReq.
	 */
	static stReqComm cache_reqComm;
}
