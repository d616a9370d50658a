/*
 * Record of a URL string and three long values that serializes to and from a JCE tagged stream.
 * writeTo emits the four fields under tags 0 to 3, and readFrom reads those same tags back into
 * the same fields, so the tag numbers in both methods must stay paired. The getters and setters
 * only read and assign fields. equals compares all four values, and display renders them through
 * JceDisplayer as debug text.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 结构体: fenvonia.stPhotoSepcInfo
 */

public final class stPhotoSepcInfo extends JceStruct implements Cloneable {
	/** 结构体定义 */
	public String url = "";
	public long iPhotoSize = 0L;
	public long iPhotoWidth = 0L;
	public long iPhotoHeight = 0L;

	public String className() {
		return "fenvonia.stPhotoSepcInfo";
	}

	public String fullClassName() {
		return "fenvonia.stPhotoSepcInfo";
	}

	/**
	 * Passes each field initializer back through its setter, so a fresh instance has an empty url
	 * and all three numbers at zero.
	 */
	public stPhotoSepcInfo() {
		setUrl(this.url);
		setIPhotoSize(this.iPhotoSize);
		setIPhotoWidth(this.iPhotoWidth);
		setIPhotoHeight(this.iPhotoHeight);
	}

	/**
	 * Assigns the arguments through the setters with no checks, so a null url is stored as null.
	 */
	public stPhotoSepcInfo(String url, long iPhotoSize, long iPhotoWidth, long iPhotoHeight) {
		setUrl(url);
		setIPhotoSize(iPhotoSize);
		setIPhotoWidth(iPhotoWidth);
		setIPhotoHeight(iPhotoHeight);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url_) {
		this.url = url_;
	}

	public long getIPhotoSize() {
		return iPhotoSize;
	}

	public void setIPhotoSize(long iPhotoSize_) {
		this.iPhotoSize = iPhotoSize_;
	}

	public long getIPhotoWidth() {
		return iPhotoWidth;
	}

	public void setIPhotoWidth(long iPhotoWidth_) {
		this.iPhotoWidth = iPhotoWidth_;
	}

	public long getIPhotoHeight() {
		return iPhotoHeight;
	}

	public void setIPhotoHeight(long iPhotoHeight_) {
		this.iPhotoHeight = iPhotoHeight_;
	}

	/**
	 * Returns false for null; for another instance it returns true only when all four fields match
	 * under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		stPhotoSepcInfo t = (stPhotoSepcInfo) o;
		return (JceUtil.equals(this.url, t.url) && JceUtil.equals(this.iPhotoSize, t.iPhotoSize)
			&& JceUtil.equals(this.iPhotoWidth, t.iPhotoWidth) && JceUtil.equals(this.iPhotoHeight, t.iPhotoHeight));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies fields one level deep, so the copy shares the immutable url string and
	 * holds its own numbers.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Each value is keyed by its tag number. Renumbering a tag here without the same change in
		// readFrom breaks decoding of data written under the old number.
		_os.write(this.url, 0);
		_os.write(this.iPhotoSize, 1);
		_os.write(this.iPhotoWidth, 2);
		_os.write(this.iPhotoHeight, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes true, marking its tag as required. The numeric reads pass the current
		// field value only to select the long overload; the decoded result then replaces it
		// through the setter.
		setUrl(_is.readString(0, true));
		setIPhotoSize(_is.read(this.iPhotoSize, 1, true));
		setIPhotoWidth(_is.read(this.iPhotoWidth, 2, true));
		setIPhotoHeight(_is.read(this.iPhotoHeight, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.iPhotoSize, "iPhotoSize");
		_ds.display(this.iPhotoWidth, "iPhotoWidth");
		_ds.display(this.iPhotoHeight, "iPhotoHeight");
	}
}
