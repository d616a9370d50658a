/*
 * Record of two strings, three longs, three ints and a byte array that serializes to and from a
 * JCE tagged stream under tags 0 to 8. writeTo and readFrom must keep identical tag-to-field
 * pairs. readFrom decodes the byte array against a static template built on first use. The array
 * is held by reference: the setter, the getter, the constructor and clone all share it rather than
 * copy it.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/** 
 * 结构体: fenvonia.stReqComm
 */

public final class stReqComm extends JceStruct implements Cloneable {
	/** 结构体定义 */
	public String sAppId = "";
	public String sUserId = "";
	public long iPostUin = 0L;
	public int iVersion = 0;
	public int iPlat = 0;
	public int iSource = 0;
	/**
	 * Defaults to null, unlike the other fields, which default to empty strings or zero.
	 */
	public byte vecSession[] = null;
	public long iLoginID = 0L;
	public long iAuthType = 0L;

	public String className() {
		return "fenvonia.stReqComm";
	}

	public String fullClassName() {
		return "fenvonia.stReqComm";
	}

	/**
	 * Sends each initializer through its setter, so a fresh instance has empty strings, zero
	 * numbers and a null vecSession.
	 */
	public stReqComm() {
		setSAppId(this.sAppId);
		setSUserId(this.sUserId);
		setIPostUin(this.iPostUin);
		setIVersion(this.iVersion);
		setIPlat(this.iPlat);
		setISource(this.iSource);
		setVecSession(this.vecSession);
		setILoginID(this.iLoginID);
		setIAuthType(this.iAuthType);
	}

	public stReqComm(String sAppId, String sUserId, long iPostUin,
		int iVersion, int iPlat, int iSource, byte vecSession[],
		long iLoginID, long iAuthType) {
		setSAppId(sAppId);
		setSUserId(sUserId);
		setIPostUin(iPostUin);
		setIVersion(iVersion);
		setIPlat(iPlat);
		setISource(iSource);
		setVecSession(vecSession);
		setILoginID(iLoginID);
		setIAuthType(iAuthType);
	}

	public String getSAppId() {
		return sAppId;
	}

	public void setSAppId(String sAppId_) {
		this.sAppId = sAppId_;
	}

	public String getSUserId() {
		return sUserId;
	}

	public void setSUserId(String sUserId_) {
		this.sUserId = sUserId_;
	}

	public long getIPostUin() {
		return iPostUin;
	}

	public void setIPostUin(long iPostUin_) {
		this.iPostUin = iPostUin_;
	}

	public int getIVersion() {
		return iVersion;
	}

	public void setIVersion(int iVersion_) {
		this.iVersion = iVersion_;
	}

	public int getIPlat() {
		return iPlat;
	}

	public void setIPlat(int iPlat_) {
		this.iPlat = iPlat_;
	}

	public int getISource() {
		return iSource;
	}

	public void setISource(int iSource_) {
		this.iSource = iSource_;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this instance's bytes.
	 */
	public byte[] getVecSession() {
		return vecSession;
	}

	/**
	 * Keeps the caller's array without copying it; later edits by the caller show up in this
	 * instance.
	 */
	public void setVecSession(byte vecSession_[]) {
		this.vecSession = vecSession_;
	}

	public long getILoginID() {
		return iLoginID;
	}

	public void setILoginID(long iLoginID_) {
		this.iLoginID = iLoginID_;
	}

	public long getIAuthType() {
		return iAuthType;
	}

	public void setIAuthType(long iAuthType_) {
		this.iAuthType = iAuthType_;
	}

	/**
	 * Returns false for null; for another instance it returns true only when all nine fields,
	 * including vecSession, match under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		stReqComm t = (stReqComm) o;
		return (JceUtil.equals(this.sAppId, t.sAppId)
			&& JceUtil.equals(this.sUserId, t.sUserId)
			&& JceUtil.equals(this.iPostUin, t.iPostUin)
			&& JceUtil.equals(this.iVersion, t.iVersion)
			&& JceUtil.equals(this.iPlat, t.iPlat)
			&& JceUtil.equals(this.iSource, t.iSource)
			&& JceUtil.equals(this.vecSession, t.vecSession)
			&& JceUtil.equals(this.iLoginID, t.iLoginID) && JceUtil
			.equals(this.iAuthType, t.iAuthType));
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
	 * Object.clone is shallow, so the copy and the original point at the same vecSession array.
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
		// Tags follow declaration order from 0 to 8; readFrom must use the same numbers, for
		// example tag 6 for vecSession.
		_os.write(this.sAppId, 0);
		_os.write(this.sUserId, 1);
		_os.write(this.iPostUin, 2);
		_os.write(this.iVersion, 3);
		_os.write(this.iPlat, 4);
		_os.write(this.iSource, 5);
		_os.write(this.vecSession, 6);
		_os.write(this.iLoginID, 7);
		_os.write(this.iAuthType, 8);
	}

	/**
	 * Static, so one template serves every instance. It is created on the first readFrom call and
	 * then reused, so later reads do not allocate it again.
	 */
	static byte cache_vecSession[];

	@Override
	public void readFrom(JceInputStream _is) {
		setSAppId(_is.readString(0, true));
		setSUserId(_is.readString(1, true));
		setIPostUin(_is.read(this.iPostUin, 2, true));
		setIVersion(_is.read(this.iVersion, 3, true));
		setIPlat(_is.read(this.iPlat, 4, true));
		setISource(_is.read(this.iSource, 5, true));
		// template array telling the reader the element type
		if (cache_vecSession == null) {
			cache_vecSession = new byte[1];
			cache_vecSession[0] = 0;
		}
		// The array decoded at tag 6, not the one-element template, becomes vecSession; the tag is
		// read as required like the others.
		setVecSession(_is.read(cache_vecSession, 6, true));
		setILoginID(_is.read(this.iLoginID, 7, true));
		setIAuthType(_is.read(this.iAuthType, 8, true));
	}

	/**
	 * Emits all nine fields with their names at the given indent level, in tag order.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAppId, "sAppId");
		_ds.display(this.sUserId, "sUserId");
		_ds.display(this.iPostUin, "iPostUin");
		_ds.display(this.iVersion, "iVersion");
		_ds.display(this.iPlat, "iPlat");
		_ds.display(this.iSource, "iSource");
		_ds.display(this.vecSession, "vecSession");
		_ds.display(this.iLoginID, "iLoginID");
		_ds.display(this.iAuthType, "iAuthType");
	}
}
