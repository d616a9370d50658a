/*
 * Carries one user's membership record in JCE form. writeTo emits six fields under tags 0 through
 * 5, and readFrom restores them from the same tags. display and displaySimple print the fields as
 * text. A static prototype map tells the reader the key and value types of tag 2.
 * stQueryQZVipInfoRsp nests this record as its tag 0 field, so changing a tag here also changes
 * that response's encoding.
 */
package SyleVo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class stQZVipInfo
  extends JceStruct
  implements Cloneable
{
  public String className()
  {
    return "SyleVo.stQZVipInfo";
  }
  
  public String fullClassName()
  {
    return "SyleVo.stQZVipInfo";
  }
  
  public stQZVipInfo() {}
  
  public stQZVipInfo(String uin, String nickName, Map<Integer, String> avatarUrls, boolean isYDVip, int ydLevel, boolean isSupportOpenQzVip)
  {
    this.uin = uin;
    this.nickName = nickName;
    this.avatarUrls = avatarUrls;
    this.isYDVip = isYDVip;
    this.ydLevel = ydLevel;
    this.isSupportOpenQzVip = isSupportOpenQzVip;
  }
  
  public String getUin()
  {
    return this.uin;
  }
  
  public void setUin(String uin)
  {
    this.uin = uin;
  }
  
  public String getNickName()
  {
    return this.nickName;
  }
  
  public void setNickName(String nickName)
  {
    this.nickName = nickName;
  }
  
  public Map<Integer, String> getAvatarUrls()
  {
    return this.avatarUrls;
  }
  
  public void setAvatarUrls(Map<Integer, String> avatarUrls)
  {
    this.avatarUrls = avatarUrls;
  }
  
  public boolean getIsYDVip()
  {
    return this.isYDVip;
  }
  
  public void setIsYDVip(boolean isYDVip)
  {
    this.isYDVip = isYDVip;
  }
  
  public int getYdLevel()
  {
    return this.ydLevel;
  }
  
  public void setYdLevel(int ydLevel)
  {
    this.ydLevel = ydLevel;
  }
  
  public boolean getIsSupportOpenQzVip()
  {
    return this.isSupportOpenQzVip;
  }
  
  public void setIsSupportOpenQzVip(boolean isSupportOpenQzVip)
  {
    this.isSupportOpenQzVip = isSupportOpenQzVip;
  }
  
  public boolean equals(Object o)
  {
    // A null argument returns false before the cast. Otherwise all six fields must match through
    // JceUtil.equals, and the avatar map is compared as a whole.
    if (o == null) {
      return false;
    }
    stQZVipInfo other = (stQZVipInfo)o;
    return (JceUtil.equals(this.uin, other.uin)) && (JceUtil.equals(this.nickName, other.nickName)) && (JceUtil.equals(this.avatarUrls, other.avatarUrls)) && (JceUtil.equals(this.isYDVip, other.isYDVip)) && (JceUtil.equals(this.ydLevel, other.ydLevel)) && (JceUtil.equals(this.isSupportOpenQzVip, other.isSupportOpenQzVip));
  }
  
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  public Object clone()
  {
    Object result = null;
    try
    {
      Object copy = super.clone();
      result = copy;
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return result;
  }
  
  /**
   * Tags and types here must mirror readFrom, because peers decode by tag rather than by position.
   * For example, writing the map as tag 2 only works while readFrom also expects a map at tag 2.
   */
  public void writeTo(JceOutputStream out)
  {
    out.write(this.uin, 0);
    out.write(this.nickName, 1);
    out.write(this.avatarUrls, 2);
    out.write(this.isYDVip, 3);
    out.write(this.ydLevel, 4);
    out.write(this.isSupportOpenQzVip, 5);
  }
  
  public void readFrom(JceInputStream in)
  {
    // Tags 0 through 4 are read as required. The strings arrive by readString, and the booleans
    // and int use the current field value as the default that picks the overload.
    this.uin = in.readString(0, true);
    this.nickName = in.readString(1, true);
    // The prototype map is built once, on the first read, and shared by every instance. Its single
    // Integer 0 to empty-string entry only shows the reader which key and value types to decode.
    if (cache_avatarUrls == null)
    {
      cache_avatarUrls = new HashMap();
      Integer defaultKey = Integer.valueOf(0);
      String defaultValue = "";
      cache_avatarUrls.put(defaultKey, defaultValue);
    }
    this.avatarUrls = ((Map)in.read(cache_avatarUrls, 2, true));
    this.isYDVip = in.read(this.isYDVip, 3, true);
    this.ydLevel = in.read(this.ydLevel, 4, true);
    // Only tag 5 is optional. When it is absent, the current isSupportOpenQzVip value passed as
    // the default is kept, so on a fresh object it stays false.
    this.isSupportOpenQzVip = in.read(this.isSupportOpenQzVip, 5, false);
  }
  
  public void display(StringBuilder sb, int level)
  {
    // Each field is printed with its own name as the label, in tag order.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.uin, "uin");
    displayer.display(this.nickName, "nickName");
    displayer.display(this.avatarUrls, "avatarUrls");
    displayer.display(this.isYDVip, "isYDVip");
    displayer.display(this.ydLevel, "ydLevel");
    displayer.display(this.isSupportOpenQzVip, "isSupportOpenQzVip");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // The separator flag is true for every field except the last, isSupportOpenQzVip.
    displayer.displaySimple(this.uin, true);
    displayer.displaySimple(this.nickName, true);
    displayer.displaySimple(this.avatarUrls, true);
    displayer.displaySimple(this.isYDVip, true);
    displayer.displaySimple(this.ydLevel, true);
    displayer.displaySimple(this.isSupportOpenQzVip, false);
  }
  
  public String uin = "";
  public String nickName = "";
  /**
   * Null until it is set or decoded, unlike the string fields, which start empty.
   */
  public Map<Integer, String> avatarUrls = null;
  public boolean isYDVip = false;
  public int ydLevel = 0;
  public boolean isSupportOpenQzVip = false;
  static Map<Integer, String> cache_avatarUrls;
}
