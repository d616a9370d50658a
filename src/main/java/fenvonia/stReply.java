/*
 * Reply record of five strings, two longs and one int that serializes to and from a JCE tagged
 * stream. writeTo emits the eight fields under tags 0 to 7, and readFrom reads the same tags back
 * in the same order, so a tag change in one method must be mirrored in the other. equals compares
 * all eight fields, and display prints each one beside its name.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/** 
 * 结构体: fenvonia.stReply
 */

public final class stReply extends JceStruct implements Cloneable {
	/** 结构体定义 */
	public String id = "";
	public long postuin = 0L;
	public String postnick = "";
	public long posttime = 0L;
	public String content = "";
	public String postface = "";
	public String posturl = "";
	public int source = 0;

	public String className() {
		return "fenvonia.stReply";
	}

	public String fullClassName() {
		return "fenvonia.stReply";
	}

	/**
	 * Routes each field initializer through its setter, leaving empty strings, zero longs and a
	 * zero source on a fresh instance.
	 */
	public stReply() {
		setId(this.id);
		setPostuin(this.postuin);
		setPostnick(this.postnick);
		setPosttime(this.posttime);
		setContent(this.content);
		setPostface(this.postface);
		setPosturl(this.posturl);
		setSource(this.source);
	}

	/**
	 * Stores the eight arguments unchanged through the setters; null strings are accepted as
	 * given.
	 */
	public stReply(String id, long postuin, String postnick,
		long posttime, String content, String postface, String posturl,
		int source) {
		setId(id);
		setPostuin(postuin);
		setPostnick(postnick);
		setPosttime(posttime);
		setContent(content);
		setPostface(postface);
		setPosturl(posturl);
		setSource(source);
	}

	public String getId() {
		return id;
	}

	public void setId(String id_) {
		this.id = id_;
	}

	public long getPostuin() {
		return postuin;
	}

	public void setPostuin(long postuin_) {
		this.postuin = postuin_;
	}

	public String getPostnick() {
		return postnick;
	}

	public void setPostnick(String postnick_) {
		this.postnick = postnick_;
	}

	public long getPosttime() {
		return posttime;
	}

	public void setPosttime(long posttime_) {
		this.posttime = posttime_;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content_) {
		this.content = content_;
	}

	public String getPostface() {
		return postface;
	}

	public void setPostface(String postface_) {
		this.postface = postface_;
	}

	public String getPosturl() {
		return posturl;
	}

	public void setPosturl(String posturl_) {
		this.posturl = posturl_;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source_) {
		this.source = source_;
	}

	/**
	 * Returns false for null; for another instance it returns true only when every one of the
	 * eight fields matches under JceUtil.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		stReply t = (stReply) o;
		return (JceUtil.equals(this.id, t.id)
			&& JceUtil.equals(this.postuin, t.postuin)
			&& JceUtil.equals(this.postnick, t.postnick)
			&& JceUtil.equals(this.posttime, t.posttime)
			&& JceUtil.equals(this.content, t.content)
			&& JceUtil.equals(this.postface, t.postface)
			&& JceUtil.equals(this.posturl, t.posturl) && JceUtil
			.equals(this.source, t.source));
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
	 * Object.clone makes a shallow copy; the fields are immutable strings and primitives, so the
	 * copy and the original share no mutable state.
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

	/**
	 * postuin and posttime go through the long overload and source through the int overload.
	 * readFrom reads each one with a template of the same type, so changing a field's type means
	 * changing both sides.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		_os.write(this.postuin, 1);
		_os.write(this.postnick, 2);
		_os.write(this.posttime, 3);
		_os.write(this.content, 4);
		_os.write(this.postface, 5);
		_os.write(this.posturl, 6);
		_os.write(this.source, 7);
	}

	/**
	 * Every tag is read as required. The numeric reads pass the current field value to choose the
	 * matching overload, and the decoded value replaces it through the setter.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setId(_is.readString(0, true));
		setPostuin(_is.read(this.postuin, 1, true));
		setPostnick(_is.readString(2, true));
		setPosttime(_is.read(this.posttime, 3, true));
		setContent(_is.readString(4, true));
		setPostface(_is.readString(5, true));
		setPosturl(_is.readString(6, true));
		setSource(_is.read(this.source, 7, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.postuin, "postuin");
		_ds.display(this.postnick, "postnick");
		_ds.display(this.posttime, "posttime");
		_ds.display(this.content, "content");
		_ds.display(this.postface, "postface");
		_ds.display(this.posturl, "posturl");
		_ds.display(this.source, "source");
	}
}
