/*
 * Describes one photo as a JCE struct: file names, title and description, two times, comment
 * switch and count, size, type, address, batch id, flags, sizes and addresses for other
 * renditions, an origin flag and a list of comment structs. writeTo encodes the 21 fields under
 * tags 0 to 20 in declaration order, and readFrom decodes the same tags, so both must change
 * together. On read, every tag except 19 is required. stListPhotoRsp uses instances of this class
 * as its list prototype, and this class in turn decodes its comment list through its own shared
 * static prototype.
 */
package fenvonia;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 
 *  照片信息
 *
 * 
 */
public final class stPhoto extends JceStruct implements Cloneable
{
	/**
	 * 
	 *  本地文件名
	 *
	 */

	public String lloc = "";

	/**
	 * 
	 *  服务器存储文件名
	 *
	 */

	public String sloc = "";

	/**
	 * 
	 *  名字
	 *
	 */

	public String name = "";

	/**
	 * 
	 *  描述
	 *
	 */

	public String desc = "";

	/**
	 * 
	 *  上传时间
	 *
	 */

	public int uploadtime = 0;

	/**
	 * 
	 *  修改时间
	 *
	 */

	public int modifytime = 0;

	/**
	 * 
	 *  评论开关
	 *
	 */

	public int comment = 0;

	/**
	 * 
	 *  评论数量
	 *
	 */

	public int comment_count = 0;

	/**
	 * 
	 *  图片宽度
	 *
	 */

	public int width = 0;

	/**
	 * 
	 *  图片高度
	 *
	 */

	public int height = 0;

	/**
	 * 
	 *  对应删除标记,0:其他（拍摄空间页面展示）,1:未删除（qq空间首页封面图）
	 *
	 */

	public int type = 0;

	/**
	 * 
	 *  图片url
	 *
	 */

	public String url = "";

	/**
	 * 
	 *  批次ID
	 *
	 */

	public long batchid = 0L;

	/**
	 * 
	 *  是否有高清图, 1:有, 0:没有
	 *
	 */

	public long hd = 0L;

	/**
	 * 
	 *  高清图宽度
	 *
	 */

	public long hd_width = 0L;

	/**
	 * 
	 *  高清图高度
	 *
	 */

	public long hd_height = 0L;

	/**
	 * 
	 *  高清图url
	 *
	 */

	public String hd_url = "";

	/**
	 * 
	 *  是否有原图, 1:有, 0:没有
	 *
	 */

	public long raw = 0L;

	/**
	 * 
	 *  原图url
	 *
	 */

	public String raw_url = "";

	/**
	 * 
	 *  是否原图, 1:不是, 0:是
	 *
	 */

	public long origin = 0L;

	/**
	 * 
	 *  评论信息 
	 *
	 */

	public ArrayList<stComment> comments = null;

	public String className()
	{
		return "fenvonia.stPhoto";
	}

	public String fullClassName()
	{
		return "fenvonia.stPhoto";
	}

	/**
	 * reader constructor function
	 */
	public stPhoto()
	{
		// Passing each field its own default leaves strings empty, numbers 0 and comments null
		// until readFrom fills them.
		setLloc(this.lloc);
		setSloc(this.sloc);
		setName(this.name);
		setDesc(this.desc);
		setUploadtime(this.uploadtime);
		setModifytime(this.modifytime);
		setComment(this.comment);
		setComment_count(this.comment_count);
		setWidth(this.width);
		setHeight(this.height);
		setType(this.type);
		setUrl(this.url);
		setBatchid(this.batchid);
		setHd(this.hd);
		setHd_width(this.hd_width);
		setHd_height(this.hd_height);
		setHd_url(this.hd_url);
		setRaw(this.raw);
		setRaw_url(this.raw_url);
		setOrigin(this.origin);
		setComments(this.comments);
	}

	/**
	 * writer constructor function
	 */
	public stPhoto(String lloc, String sloc, String name, String desc, int uploadtime, int modifytime, int comment, int comment_count, int width,
			int height, int type, String url, long batchid, long hd, long hd_width, long hd_height, String hd_url, long raw, String raw_url, long origin,
			ArrayList<stComment> comments)
	{
		// The 21 arguments follow tag order 0 to 20. Values are stored as given, and the comment
		// list is kept by reference.
		setLloc(lloc);
		setSloc(sloc);
		setName(name);
		setDesc(desc);
		setUploadtime(uploadtime);
		setModifytime(modifytime);
		setComment(comment);
		setComment_count(comment_count);
		setWidth(width);
		setHeight(height);
		setType(type);
		setUrl(url);
		setBatchid(batchid);
		setHd(hd);
		setHd_width(hd_width);
		setHd_height(hd_height);
		setHd_url(hd_url);
		setRaw(raw);
		setRaw_url(raw_url);
		setOrigin(origin);
		setComments(comments);
	}

	public String getLloc()
	{
		return lloc;
	}

	public void setLloc(String lloc)
	{
		this.lloc = lloc;
	}

	public String getSloc()
	{
		return sloc;
	}

	public void setSloc(String sloc)
	{
		this.sloc = sloc;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public int getUploadtime()
	{
		return uploadtime;
	}

	public void setUploadtime(int uploadtime)
	{
		this.uploadtime = uploadtime;
	}

	public int getModifytime()
	{
		return modifytime;
	}

	public void setModifytime(int modifytime)
	{
		this.modifytime = modifytime;
	}

	public int getComment()
	{
		return comment;
	}

	public void setComment(int comment)
	{
		this.comment = comment;
	}

	public int getComment_count()
	{
		return comment_count;
	}

	public void setComment_count(int comment_count)
	{
		this.comment_count = comment_count;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public long getBatchid()
	{
		return batchid;
	}

	public void setBatchid(long batchid)
	{
		this.batchid = batchid;
	}

	public long getHd()
	{
		return hd;
	}

	public void setHd(long hd)
	{
		this.hd = hd;
	}

	public long getHd_width()
	{
		return hd_width;
	}

	public void setHd_width(long hd_width)
	{
		this.hd_width = hd_width;
	}

	public long getHd_height()
	{
		return hd_height;
	}

	public void setHd_height(long hd_height)
	{
		this.hd_height = hd_height;
	}

	public String getHd_url()
	{
		return hd_url;
	}

	public void setHd_url(String hd_url)
	{
		this.hd_url = hd_url;
	}

	public long getRaw()
	{
		return raw;
	}

	public void setRaw(long raw)
	{
		this.raw = raw;
	}

	public String getRaw_url()
	{
		return raw_url;
	}

	public void setRaw_url(String raw_url)
	{
		this.raw_url = raw_url;
	}

	public long getOrigin()
	{
		return origin;
	}

	public void setOrigin(long origin)
	{
		this.origin = origin;
	}

	public ArrayList<stComment> getComments()
	{
		return comments;
	}

	public void setComments(ArrayList<stComment> comments)
	{
		this.comments = comments;
	}

	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}

		stPhoto t = (stPhoto) o;
		// A null argument yields false. Otherwise all 21 fields are compared pairwise through
		// JceUtil.equals, including the nested comment list element by element as JceUtil defines
		// it.
		return (JceUtil.equals(this.lloc, t.lloc) && JceUtil.equals(this.sloc, t.sloc) && JceUtil.equals(this.name, t.name)
				&& JceUtil.equals(this.desc, t.desc) && JceUtil.equals(this.uploadtime, t.uploadtime) && JceUtil.equals(this.modifytime, t.modifytime)
				&& JceUtil.equals(this.comment, t.comment) && JceUtil.equals(this.comment_count, t.comment_count) && JceUtil.equals(this.width, t.width)
				&& JceUtil.equals(this.height, t.height) && JceUtil.equals(this.type, t.type) && JceUtil.equals(this.url, t.url)
				&& JceUtil.equals(this.batchid, t.batchid) && JceUtil.equals(this.hd, t.hd) && JceUtil.equals(this.hd_width, t.hd_width)
				&& JceUtil.equals(this.hd_height, t.hd_height) && JceUtil.equals(this.hd_url, t.hd_url) && JceUtil.equals(this.raw, t.raw)
				&& JceUtil.equals(this.raw_url, t.raw_url) && JceUtil.equals(this.origin, t.origin) && JceUtil.equals(this.comments, t.comments));
	}

	public int hashCode()
	{
		try
		{
			// Every instance hashes to 0, consistent with equals, and each call prints a stack
			// trace.
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			// The class implements Cloneable, so the catch is not expected to run. With assertions
			// disabled, a failure there would return null.
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Tags 0 to 3 carry the four leading strings. Every tag from 0 to 20 is written on each
		// call, with no null checks before the writes.
		_os.write(lloc, 0);

		_os.write(sloc, 1);

		_os.write(name, 2);

		_os.write(desc, 3);

		// Tags 4 to 11 carry ints, while batchid through origin use longs. readFrom passes the
		// field itself so the matching int or long overload is chosen, and a type change must
		// still match what the writer sends.
		_os.write(uploadtime, 4);

		_os.write(modifytime, 5);

		_os.write(comment, 6);

		_os.write(comment_count, 7);

		_os.write(width, 8);

		_os.write(height, 9);

		_os.write(type, 10);

		_os.write(url, 11);

		// Tags 12 to 19 alternate between long flags and sizes and their address strings. The hd
		// and raw flags are not checked against whether their addresses are filled in.
		_os.write(batchid, 12);

		_os.write(hd, 13);

		_os.write(hd_width, 14);

		_os.write(hd_height, 15);

		_os.write(hd_url, 16);

		_os.write(raw, 17);

		_os.write(raw_url, 18);

		_os.write(origin, 19);

		// The comment list is written even when null, unlike the optional list in
		// stModifyAlbumReq, which is skipped.
		_os.write(comments, 20);
	}

	/**
	 * Shared by all instances, this prototype is built on the first decode and passed to the
	 * stream so it knows the element type for tag 20.
	 */
	static ArrayList<stComment> cache_comments = null;

	public void readFrom(JceInputStream _is)
	{
		this.setLloc(_is.readString(0, true));
		this.setSloc(_is.readString(1, true));
		this.setName(_is.readString(2, true));
		this.setDesc(_is.readString(3, true));
		// The current field value passed here only selects the overload. Because the required flag
		// is true, a missing tag fails the decode instead of falling back to that value.
		this.setUploadtime(_is.read(this.uploadtime, 4, true));
		this.setModifytime(_is.read(this.modifytime, 5, true));
		this.setComment(_is.read(this.comment, 6, true));
		this.setComment_count(_is.read(this.comment_count, 7, true));
		this.setWidth(_is.read(this.width, 8, true));
		this.setHeight(_is.read(this.height, 9, true));
		this.setType(_is.read(this.type, 10, true));
		this.setUrl(_is.readString(11, true));
		this.setBatchid(_is.read(this.batchid, 12, true));
		this.setHd(_is.read(this.hd, 13, true));
		this.setHd_width(_is.read(this.hd_width, 14, true));
		this.setHd_height(_is.read(this.hd_height, 15, true));
		this.setHd_url(_is.readString(16, true));
		this.setRaw(_is.read(this.raw, 17, true));
		this.setRaw_url(_is.readString(18, true));
		// Tag 19 is the only optional field. When it is absent, the stream returns the value
		// passed in, the current origin, so a fresh instance keeps 0.
		this.setOrigin(_is.read(this.origin, 19, false));
		if (cache_comments == null)
		{
			// sample element tells the reader the list's element type
			cache_comments = new ArrayList<stComment>();
			stComment commentItem = new stComment();
			cache_comments.add(commentItem);
		}
		// Tag 20 is required even though tag 19 before it is optional, so every encoding must
		// carry a comment list.
		this.setComments((ArrayList<stComment>) _is.read(cache_comments, 20, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		// Appends all 21 fields with their names at indent level _level, in the same order as the
		// tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lloc,"lloc");
		_ds.display(sloc,"sloc");
		_ds.display(name,"name");
		_ds.display(desc,"desc");
		_ds.display(uploadtime,"uploadtime");
		_ds.display(modifytime,"modifytime");
		_ds.display(comment,"comment");
		_ds.display(comment_count,"comment_count");
		_ds.display(width,"width");
		_ds.display(height,"height");
		_ds.display(type,"type");
		_ds.display(url,"url");
		_ds.display(batchid,"batchid");
		_ds.display(hd,"hd");
		_ds.display(hd_width,"hd_width");
		_ds.display(hd_height,"hd_height");
		_ds.display(hd_url,"hd_url");
		_ds.display(raw,"raw");
		_ds.display(raw_url,"raw_url");
		_ds.display(origin,"origin");
		_ds.display(comments,"comments");
		return;
	}
}
