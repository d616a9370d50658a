/*
 * Bundles a stReqComm, an albumid string and a list of photoid strings into a JCE struct under
 * tags 0, 1 and 2. writeTo emits them in tag order, and readFrom reads them back, each as a
 * required field. Decoding relies on two static prototypes, cache_reqComm and cache_photoids. Both
 * are built on the first readFrom and then shared by every instance to tell the stream which types
 * to produce.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stDelPhotoReq extends JceStruct implements Cloneable {

	public String className() {
		return "fenvonia.stDelPhotoReq";
	}

	public String fullClassName() {
		return "fenvonia.stDelPhotoReq";
	}

	/**
	 * Here the setters only restore the field defaults: reqComm and photoids stay null, and
	 * albumid stays empty.
	 */
	public stDelPhotoReq() {
		setReqComm(reqComm);
		setAlbumid(albumid);
		setPhotoids(photoids);
	}

	public stDelPhotoReq(stReqComm reqComm, String albumid, ArrayList<String> photoids) {
		setReqComm(reqComm);
		setAlbumid(albumid);
		setPhotoids(photoids);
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

	public ArrayList<String> getPhotoids() {
		return photoids;
	}

	public void setPhotoids(ArrayList<String> photoids) {
		this.photoids = photoids;
	}

	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		fenvonia.stDelPhotoReq t = (fenvonia.stDelPhotoReq) o;
		return (JceUtil.equals(this.reqComm, t.reqComm)
				&& JceUtil.equals(this.albumid, t.albumid)
				&& JceUtil.equals(this.photoids, t.photoids));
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

		_os.write(photoids, 2);
	}

	public stReqComm reqComm = null;

	public String albumid = "";

	/**
	 * Null until a caller sets it or readFrom replaces it with the list the stream yields.
	 */
	public ArrayList<String> photoids = null;

	public void readFrom(JceInputStream _is) {
		// The prototype only tells the reader which struct type to decode; what gets stored is the
		// object read returns, not the prototype.
		if (cache_reqComm == null) {
			cache_reqComm = new stReqComm();
		}
		setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));

		setAlbumid(_is.readString(1, true));

		// Built lazily once and kept in a static field, so later reads reuse the same one-element
		// template list.
		if (cache_photoids == null) {
			cache_photoids = new ArrayList<String>();
			// sample element so the reader knows the list's element type
			String samplePhotoid = "";
			cache_photoids.add(samplePhotoid);

		}
		setPhotoids((ArrayList<String>) _is.read(cache_photoids, 2, true));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqComm, "reqComm");
		_ds.display(albumid, "albumid");
		_ds.display(photoids, "photoids");
	}

	static ArrayList<String> cache_photoids;

	static stReqComm cache_reqComm;
}
