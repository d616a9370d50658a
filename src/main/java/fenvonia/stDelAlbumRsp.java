/*
 * Holds an int ret and a String msg and serialises them as a JCE struct under tags 0 and 1.
 * writeTo and readFrom must agree on those tags and types, because a reader finds each field by
 * its tag rather than by its position. display renders the same two fields by name for logging.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stDelAlbumRsp extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stDelAlbumRsp";
	}

	public String fullClassName() {
		return "fenvonia.stDelAlbumRsp";
	}

	/**
	 * Field initialisers run before this body, so these setter calls leave ret at 0 and msg empty.
	 */
	public stDelAlbumRsp() {
		setRet(ret);
		setMsg(msg);
	}

	public stDelAlbumRsp(int ret, String msg) {
		setRet(ret);
		setMsg(msg);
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

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		fenvonia.stDelAlbumRsp t = (fenvonia.stDelAlbumRsp) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.msg, t.msg));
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
	}

	public int ret = 0;

	public String msg = "";

	public void readFrom(JceInputStream _is) {
		// Both tags are required, so a message lacking either one makes the read fail instead of
		// keeping the defaults.
		setRet(_is.read(ret, 0, true));

		setMsg(_is.readString(1, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(msg, "msg");
	}

}
