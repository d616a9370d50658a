/*
 * A JCE struct with no fields: writeTo writes nothing and readFrom reads nothing, so any two
 * instances are equal and hashCode is the constant 0 to match.
 */
package fenvonia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply to an add-album request; nothing reads fields from it.
 */
public final class stAddAlbumRsp extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stAddAlbumRsp";
	}

	public String fullClassName() {
		return "fenvonia.stAddAlbumRsp";
	}

	public stAddAlbumRsp() {
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof stAddAlbumRsp;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * With no fields the encoded struct holds no tagged values, and readFrom leaves the object as
	 * it was.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
	}

	@Override
	public void readFrom(JceInputStream _is) {
	}
}
