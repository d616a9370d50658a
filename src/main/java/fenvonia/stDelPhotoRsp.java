/*
 * Reply carrying an int ret and a String msg. writeTo encodes them as JCE tags 0 and 1, and
 * readFrom decodes them in the same tag order. Both tags are required on decode, and display
 * prints the pair with their field names for debug output.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stDelPhotoRsp extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stDelPhotoRsp";
	}

	public String fullClassName() {
		return "fenvonia.stDelPhotoRsp";
	}

	/**
	 * Since field initialisers run first, these calls keep ret at 0 and msg empty.
	 */
	public stDelPhotoRsp() {
		setRet(ret);
		setMsg(msg);
	}

	public stDelPhotoRsp(int ret, String msg) {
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
		fenvonia.stDelPhotoRsp t = (fenvonia.stDelPhotoRsp) o;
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
		// The current ret is only a fallback for absent optional tags; because tag 0 is required,
		// a missing value aborts the read.
		setRet(_is.read(ret, 0, true));

		setMsg(_is.readString(1, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(msg, "msg");
	}

}
