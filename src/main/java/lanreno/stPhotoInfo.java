/*
 * Photo record (id, photo URL, thumbnail URL, size) that serializes through the Jce stream
 * classes. writeTo emits each field under a fixed tag, 0 to 3, and readFrom reads the same tags
 * back as required fields, so the two must change together. display prints the same fields by name
 * into a StringBuilder.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * <p>
 * 照片信息
 * </p>
 * 
 **/
public final class stPhotoInfo extends JceStruct implements Cloneable
{
	public String photo_id = "";
	public String photo_url = "";
	public String thumbnail_url = "";
	public long photo_size = 0L;

	/**
	 * Passes the field initializers through the setters, so a new instance holds empty strings and
	 * size 0.
	 */
	public stPhotoInfo()
	{
		this.setPhoto_id(photo_id);
		this.setPhoto_url(photo_url);
		this.setThumbnail_url(thumbnail_url);
		this.setPhoto_size(photo_size);
	}

	public stPhotoInfo(String photo_id, String photo_url, String thumbnail_url, long photo_size)
	{
		this.setPhoto_id(photo_id);
		this.setPhoto_url(photo_url);
		this.setThumbnail_url(thumbnail_url);
		this.setPhoto_size(photo_size);
	}

	public String getPhoto_id()
	{
		return photo_id;
	}

	public void setPhoto_id(String photo_id)
	{
		this.photo_id = photo_id;
	}

	public String getPhoto_url()
	{
		return photo_url;
	}

	public void setPhoto_url(String photo_url)
	{
		this.photo_url = photo_url;
	}

	public String getThumbnail_url()
	{
		return thumbnail_url;
	}

	public void setThumbnail_url(String thumbnail_url)
	{
		this.thumbnail_url = thumbnail_url;
	}

	public long getPhoto_size()
	{
		return photo_size;
	}

	public void setPhoto_size(long photo_size)
	{
		this.photo_size = photo_size;
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		// Null gives false; any other non-null argument is cast directly, so a different type
		// throws ClassCastException.
		stPhotoInfo t = (stPhotoInfo) o;
		return (
			JceUtil.equals(photo_id, t.photo_id)
			&& JceUtil.equals(photo_url, t.photo_url)
			&& JceUtil.equals(thumbnail_url, t.thumbnail_url)
			&& JceUtil.equals(photo_size, t.photo_size)
		);
	}

	@Override
	public int hashCode()
	{
		try
		{
			// Always prints this exception's stack trace and returns 0, so every instance has the
			// same hash.
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			 assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Tag numbers must stay in step with readFrom; renumbering here breaks decoding of data
		// written earlier.
		_os.write(photo_id, 0);
		_os.write(photo_url, 1);
		_os.write(thumbnail_url, 2);
		_os.write(photo_size, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		this.setPhoto_id(_is.readString(0, true));
		this.setPhoto_url(_is.readString(1, true));
		this.setThumbnail_url(_is.readString(2, true));
		// photo_size is passed only to pick the long overload; the value read from tag 3 replaces
		// it.
		this.setPhoto_size(_is.read(photo_size, 3, true));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(photo_id, "photo_id");
		_ds.display(photo_url, "photo_url");
		_ds.display(thumbnail_url, "thumbnail_url");
		_ds.display(photo_size, "photo_size");
	}

	public String className()
	{
		return "lanreno.stPhotoInfo";
	}

	public String fullClassName()
	{
		return "lanreno.stPhotoInfo";
	}
}
