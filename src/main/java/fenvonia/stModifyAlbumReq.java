/*
 * Holds a request to change an album's settings as a JCE struct: a common request header, the
 * album id, a modify-type string, new text fields, privilege and date ints, a class id, the cover,
 * access question and password, an optional list of longs and two charset codes. writeTo encodes
 * the fourteen fields under tags 0 to 13 in declaration order, and readFrom decodes the same tags,
 * so any change to one must be matched in the other. Only the list at tag 11 is optional on the
 * wire: it is skipped when null and read with the required flag off. Static prototypes tell the
 * stream what to build for the header and for the list elements.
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
 *  更新相册信息
 *
 * 
 */
public final class stModifyAlbumReq extends JceStruct implements Cloneable
{
	/**
	 * 
	 *  请求包包头公共部分
	 *
	 */
	public stReqComm reqComm = null;

	/**
	 * 
	 *  相册ID
	 *
	 */

	public String id = "";

	/**
	 * 
	 *  更新信息类型, 支持多种类型同时更新, 类型之间用"|"相连, 例如: 1|2|4|16
	 *  1 - 相册名字(name)
	 *  2 - 相册描述(desc)
	 *  4 - 相册权限(priv)
	 *  8 - 相册拍摄日期(pyriq)
	 *  16 - 相册封面(cover)
	 *  
	 *
	 */

	public String modifytype = "";

	/**
	 * 
	 *  相册名字
	 *
	 */

	public String name = "";

	/**
	 * 
	 *  相册描述
	 *
	 */

	public String desc = "";

	/**
	 * 
	 *  相册权限, 具体定义如下:
	 *  1   --    -2   -- 密码访问
	 *  2   --    -4   -- QQ友好访问
	 *  4   --    -8   -- 自己可见
	 *  8   --    -16  -- 索引关键字
	 *  16  --    -32  -- 拒绝他人留言
	 *  32  --    -64  -- 拒绝他人评论
	 *  64  --    -128 -- 评论需要审核
	 *  128 --    -256 -- 类似erlang二维码字段
	 *  512 --    -1024 -- 公开访问
	 *
	 */

	public int priv = 0;

	/**
	 * 
	 *  相册拍摄日期(每年固定, 格式YYYYMMDD, YYYY表示年, MM表示月, DD表示日, 例如20100515表示2010年05月15日)
	 *
	 */

	public int pypriv = 0;

	/**
	 * 
	 *  相册类别
	 *
	 */

	public long classid = 0L;

	/**
	 * 
	 *  相册封面
	 *
	 */

	public String bitmap = "";

	/**
	 * 
	 *  设置相册访问时的问题
	 *
	 */

	public String question = "";

	/**
	 * 
	 *  设置相册访问时的答案
	 *
	 */

	public String password = "";

	/**
	 * 
	 *  可访问的相册的QQ号列表
	 *
	 */

	public ArrayList<Long> album_white_list = null;

	/**
	 * 
	 *  输入数据的字符编码: 0-UTF8编码, 1-GBK编码
	 *
	 */

	public long in_charset = 0L;

	/**
	 * 
	 *  输出数据的字符编码: 0-UTF8编码, 1-GBK编码
	 *
	 */

	public long out_charset = 0L;

	public String className()
	{
		return "fenvonia.stModifyAlbumReq";
	}

	public String fullClassName()
	{
		return "fenvonia.stModifyAlbumReq";
	}

	/**
	 * reader constructor function
	 */
	public stModifyAlbumReq()
	{
		// Each setter is given the field's own default, so strings stay empty, numbers stay 0 and
		// the header and list stay null until readFrom fills them.
		setReqComm(this.reqComm);
		setId(this.id);
		setModifytype(this.modifytype);
		setName(this.name);
		setDesc(this.desc);
		setPriv(this.priv);
		setPypriv(this.pypriv);
		setClassid(this.classid);
		setBitmap(this.bitmap);
		setQuestion(this.question);
		setPassword(this.password);
		setAlbum_white_list(this.album_white_list);
		setIn_charset(this.in_charset);
		setOut_charset(this.out_charset);
	}

	/**
	 * writer constructor function
	 */
	public stModifyAlbumReq(stReqComm reqComm, String id, String modifytype, String name, String desc, int priv, int pypriv, long classid, String bitmap,
			String question, String password, ArrayList<Long> album_white_list, long in_charset, long out_charset)
	{
		// Arguments are stored without checks against modifytype. For example, a type of "1|2"
		// with an empty name still carries that empty name. The list is kept by reference.
		setReqComm(reqComm);
		setId(id);
		setModifytype(modifytype);
		setName(name);
		setDesc(desc);
		setPriv(priv);
		setPypriv(pypriv);
		setClassid(classid);
		setBitmap(bitmap);
		setQuestion(question);
		setPassword(password);
		setAlbum_white_list(album_white_list);
		setIn_charset(in_charset);
		setOut_charset(out_charset);
	}

	public stReqComm getReqComm()
	{
		return reqComm;
	}

	public void setReqComm(stReqComm reqComm)
	{
		this.reqComm = reqComm;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getModifytype()
	{
		return modifytype;
	}

	public void setModifytype(String modifytype)
	{
		this.modifytype = modifytype;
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

	public int getPriv()
	{
		return priv;
	}

	public void setPriv(int priv)
	{
		this.priv = priv;
	}

	public int getPypriv()
	{
		return pypriv;
	}

	public void setPypriv(int pypriv)
	{
		this.pypriv = pypriv;
	}

	public long getClassid()
	{
		return classid;
	}

	public void setClassid(long classid)
	{
		this.classid = classid;
	}

	public String getBitmap()
	{
		return bitmap;
	}

	public void setBitmap(String bitmap)
	{
		this.bitmap = bitmap;
	}

	public String getQuestion()
	{
		return question;
	}

	public void setQuestion(String question)
	{
		this.question = question;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public ArrayList<Long> getAlbum_white_list()
	{
		return album_white_list;
	}

	public void setAlbum_white_list(ArrayList<Long> album_white_list)
	{
		this.album_white_list = album_white_list;
	}

	public long getIn_charset()
	{
		return in_charset;
	}

	public void setIn_charset(long in_charset)
	{
		this.in_charset = in_charset;
	}

	public long getOut_charset()
	{
		return out_charset;
	}

	public void setOut_charset(long out_charset)
	{
		this.out_charset = out_charset;
	}

	public boolean equals(Object o)
	{
		if (null == o)
		{
			return false;
		}

		stModifyAlbumReq t = (stModifyAlbumReq) o;
		// A null argument yields false. Otherwise all fourteen fields are compared pairwise
		// through JceUtil.equals, the header struct and the list included.
		return (JceUtil.equals(this.reqComm, t.reqComm) && JceUtil.equals(this.id, t.id) && JceUtil.equals(this.modifytype, t.modifytype)
				&& JceUtil.equals(this.name, t.name) && JceUtil.equals(this.desc, t.desc) && JceUtil.equals(this.priv, t.priv)
				&& JceUtil.equals(this.pypriv, t.pypriv) && JceUtil.equals(this.classid, t.classid) && JceUtil.equals(this.bitmap, t.bitmap)
				&& JceUtil.equals(this.question, t.question) && JceUtil.equals(this.password, t.password)
				&& JceUtil.equals(this.album_white_list, t.album_white_list) && JceUtil.equals(this.in_charset, t.in_charset) && JceUtil.equals(
				this.out_charset, t.out_charset));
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
			// The class implements Cloneable, so the catch is not expected to run. If it did run
			// with assertions disabled, the method would return null.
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
		// Tags 0 to 10 are written on every call, whatever modifytype says, so a receiver gets
		// every field and must rely on modifytype to choose which ones apply.
		_os.write(reqComm, 0);

		_os.write(id, 1);

		// The modify type goes out as the raw string, for example "1|4". Nothing in this class
		// parses it or checks that the fields it names are filled in.
		_os.write(modifytype, 2);

		_os.write(name, 3);

		_os.write(desc, 4);

		// priv and pypriv are sent as plain ints. An eight-digit date value such as 20100515 fits
		// well below the int limit of 2147483647.
		_os.write(priv, 5);

		_os.write(pypriv, 6);

		_os.write(classid, 7);

		_os.write(bitmap, 8);

		_os.write(question, 9);

		_os.write(password, 10);
		// Tag 11 is omitted for a null list. This pairs with readFrom reading tag 11 as optional,
		// so such an encoding still decodes.
		if (null != album_white_list)
		{
			_os.write(album_white_list, 11);
		}

		// The charset codes keep tags 12 and 13 whether or not tag 11 was written, because JCE
		// locates fields by tag, not by position.
		_os.write(in_charset, 12);

		_os.write(out_charset, 13);
	}

	/**
	 * Prototypes are created on the first decode by any instance and reused for all later decodes.
	 * They are static, so every instance shares them.
	 */
	static stReqComm cache_reqComm = null;

	static ArrayList<Long> cache_album_white_list = null;

	public void readFrom(JceInputStream _is)
	{
		if (cache_reqComm == null)
		{
			cache_reqComm = new stReqComm();
		}
		this.setReqComm((stReqComm) _is.read(cache_reqComm, 0, true));
		// The header and every string and number up to tag 10 are read as required, so an encoding
		// missing any of them makes the stream fail.
		this.setId(_is.readString(1, true));
		this.setModifytype(_is.readString(2, true));
		this.setName(_is.readString(3, true));
		this.setDesc(_is.readString(4, true));
		this.setPriv(_is.read(this.priv, 5, true));
		this.setPypriv(_is.read(this.pypriv, 6, true));
		this.setClassid(_is.read(this.classid, 7, true));
		this.setBitmap(_is.readString(8, true));
		this.setQuestion(_is.readString(9, true));
		this.setPassword(_is.readString(10, true));
		// The prototype list holds a single Long 0 element.
		if (cache_album_white_list == null)
		{
			// sample element tells the reader the list's element type
			cache_album_white_list = new ArrayList<Long>();
			Long whiteListItem = 0L;
			cache_album_white_list.add(whiteListItem);
		}
		// This is the only optional read in the struct. An absent tag 11 does not fail the decode,
		// unlike the required fields around it.
		this.setAlbum_white_list((ArrayList<Long>) _is.read(cache_album_white_list, 11, false));
		// These tags are required again, so the charset codes must be present even when the list
		// is not.
		this.setIn_charset(_is.read(this.in_charset, 12, true));
		this.setOut_charset(_is.read(this.out_charset, 13, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		// Appends every field with its name at indent level _level, in tag order, including the
		// list when it is null.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(reqComm,"reqComm");
		_ds.display(id,"id");
		_ds.display(modifytype,"modifytype");
		_ds.display(name,"name");
		_ds.display(desc,"desc");
		_ds.display(priv,"priv");
		_ds.display(pypriv,"pypriv");
		_ds.display(classid,"classid");
		_ds.display(bitmap,"bitmap");
		_ds.display(question,"question");
		_ds.display(password,"password");
		_ds.display(album_white_list,"album_white_list");
		_ds.display(in_charset,"in_charset");
		_ds.display(out_charset,"out_charset");
		return;
	}
}
