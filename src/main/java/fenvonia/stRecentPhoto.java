/*
 * Photo record of seven strings and six ints that serializes to and from a JCE tagged stream.
 * writeTo emits the thirteen fields under tags 0 to 12 in declaration order, and readFrom reads
 * the same tags back, so the two methods must keep identical tag-to-field pairs. equals compares
 * every field, clone copies shallowly, and display writes each field with its name as debug text.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 结构体 : fenvonia.stRecentPhoto
 */

public final class stRecentPhoto extends JceStruct implements Cloneable {
	/** 结构体定义 */
	public String lloc = "";
	public String sloc = "";
	public String name = "";
	public String desc = "";
	public int uploadtime = 0;
	public int modifytime = 0;
	public int comment = 0;
	public int width = 0;
	public int height = 0;
	public int type = 0;
	public String url = "";
	public String albumid = "";
	public String albumname = "";

	public String className() {
		return "fenvonia.stRecentPhoto";
	}

	public String fullClassName() {
		return "fenvonia.stRecentPhoto";
	}

	/**
	 * Pushes each field initializer through its setter, so a fresh instance holds empty strings
	 * and zero ints; any later logic added to a setter also runs here.
	 */
	public stRecentPhoto() {
		setLloc(this.lloc);
		setSloc(this.sloc);
		setName(this.name);
		setDesc(this.desc);
		setUploadtime(this.uploadtime);
		setModifytime(this.modifytime);
		setComment(this.comment);
		setWidth(this.width);
		setHeight(this.height);
		setType(this.type);
		setUrl(this.url);
		setAlbumid(this.albumid);
		setAlbumname(this.albumname);
	}

	/**
	 * Stores all thirteen arguments as given, in declaration order; nothing is validated, so null
	 * strings stay null.
	 */
	public stRecentPhoto(String lloc, String sloc, String name,
		String desc, int uploadtime, int modifytime, int comment,
		int width, int height, int type, String url, String albumid,
		String albumname) {
		setLloc(lloc);
		setSloc(sloc);
		setName(name);
		setDesc(desc);
		setUploadtime(uploadtime);
		setModifytime(modifytime);
		setComment(comment);
		setWidth(width);
		setHeight(height);
		setType(type);
		setUrl(url);
		setAlbumid(albumid);
		setAlbumname(albumname);
	}

	public String getLloc() {
		return lloc;
	}

	public void setLloc(String lloc_) {
		this.lloc = lloc_;
	}

	public String getSloc() {
		return sloc;
	}

	public void setSloc(String sloc_) {
		this.sloc = sloc_;
	}

	public String getName() {
		return name;
	}

	public void setName(String name_) {
		this.name = name_;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc_) {
		this.desc = desc_;
	}

	public int getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(int uploadtime_) {
		this.uploadtime = uploadtime_;
	}

	public int getModifytime() {
		return modifytime;
	}

	public void setModifytime(int modifytime_) {
		this.modifytime = modifytime_;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment_) {
		this.comment = comment_;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width_) {
		this.width = width_;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height_) {
		this.height = height_;
	}

	public int getType() {
		return type;
	}

	public void setType(int type_) {
		this.type = type_;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url_) {
		this.url = url_;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid_) {
		this.albumid = albumid_;
	}

	public String getAlbumname() {
		return albumname;
	}

	public void setAlbumname(String albumname_) {
		this.albumname = albumname_;
	}

	/**
	 * Returns false for null; for another instance it returns true only when all thirteen fields
	 * match under JceUtil.equals, checked in declaration order and stopping at the first mismatch.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		stRecentPhoto t = (stRecentPhoto) o;
		return (JceUtil.equals(this.lloc, t.lloc)
			&& JceUtil.equals(this.sloc, t.sloc)
			&& JceUtil.equals(this.name, t.name)
			&& JceUtil.equals(this.desc, t.desc)
			&& JceUtil.equals(this.uploadtime, t.uploadtime)
			&& JceUtil.equals(this.modifytime, t.modifytime)
			&& JceUtil.equals(this.comment, t.comment)
			&& JceUtil.equals(this.width, t.width)
			&& JceUtil.equals(this.height, t.height)
			&& JceUtil.equals(this.type, t.type)
			&& JceUtil.equals(this.url, t.url)
			&& JceUtil.equals(this.albumid, t.albumid) && JceUtil.equals(
			this.albumname, t.albumname));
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
	 * Object.clone copies fields one level deep; every field is an int or an immutable string, so
	 * the copy shares no mutable state with the original.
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
	 * Fields are keyed by tag number, not by position. Adding a field needs a new unused tag here
	 * and the same tag in readFrom, while renumbering an existing tag breaks data already written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lloc, 0);
		_os.write(this.sloc, 1);
		_os.write(this.name, 2);
		_os.write(this.desc, 3);
		// The six int fields take tags 4 to 9; for example, height is written under tag 8, and
		// readFrom stores tag 8 back into height.
		_os.write(this.uploadtime, 4);
		_os.write(this.modifytime, 5);
		_os.write(this.comment, 6);
		_os.write(this.width, 7);
		_os.write(this.height, 8);
		_os.write(this.type, 9);
		_os.write(this.url, 10);
		_os.write(this.albumid, 11);
		_os.write(this.albumname, 12);
	}

	/**
	 * Every read passes true, marking its tag as required. Strings use readString, while ints pass
	 * the current field value to pick the int overload of read.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setLloc(_is.readString(0, true));
		setSloc(_is.readString(1, true));
		setName(_is.readString(2, true));
		setDesc(_is.readString(3, true));
		setUploadtime(_is.read(this.uploadtime, 4, true));
		setModifytime(_is.read(this.modifytime, 5, true));
		setComment(_is.read(this.comment, 6, true));
		setWidth(_is.read(this.width, 7, true));
		setHeight(_is.read(this.height, 8, true));
		setType(_is.read(this.type, 9, true));
		// Tags 10 to 12 return to strings after the int block, matching the order in writeTo.
		setUrl(_is.readString(10, true));
		setAlbumid(_is.readString(11, true));
		setAlbumname(_is.readString(12, true));
	}

	/**
	 * Builds one JceDisplayer at the given indent level and emits each field with its name, in the
	 * same order as the tags.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lloc, "lloc");
		_ds.display(this.sloc, "sloc");
		_ds.display(this.name, "name");
		_ds.display(this.desc, "desc");
		_ds.display(this.uploadtime, "uploadtime");
		_ds.display(this.modifytime, "modifytime");
		_ds.display(this.comment, "comment");
		_ds.display(this.width, "width");
		_ds.display(this.height, "height");
		_ds.display(this.type, "type");
		_ds.display(this.url, "url");
		_ds.display(this.albumid, "albumid");
		_ds.display(this.albumname, "albumname");
	}
}
