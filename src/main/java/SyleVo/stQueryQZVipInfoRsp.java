/*
 * Response body that wraps a single membership record. writeTo sends the record under JCE tag 0,
 * and readFrom reads it back from that same required tag. Both display methods hand the nested
 * record to JceDisplayer under the label vipInfo.
 */
package SyleVo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stQueryQZVipInfoRsp
  extends JceStruct
  implements Cloneable
{
  public String className()
  {
    return "SyleVo.stQueryQZVipInfoRsp";
  }
  
  public String fullClassName()
  {
    return "SyleVo.stQueryQZVipInfoRsp";
  }
  
  public stQueryQZVipInfoRsp() {}
  
  public stQueryQZVipInfoRsp(stQZVipInfo vipInfo)
  {
    this.vipInfo = vipInfo;
  }
  
  public stQZVipInfo getVipInfo()
  {
    return this.vipInfo;
  }
  
  public void setVipInfo(stQZVipInfo vipInfo)
  {
    this.vipInfo = vipInfo;
  }
  
  public boolean equals(Object o)
  {
    // A null argument returns false. Otherwise the two responses match when their nested records
    // match through JceUtil.equals.
    if (o == null) {
      return false;
    }
    stQueryQZVipInfoRsp other = (stQueryQZVipInfoRsp)o;
    return JceUtil.equals(this.vipInfo, other.vipInfo);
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
  
  public void writeTo(JceOutputStream out)
  {
    out.write(this.vipInfo, 0);
  }
  
  public void readFrom(JceInputStream in)
  {
    // A default record is created once and shared across instances as the type prototype for tag
    // 0. The decoded record is then assigned to vipInfo.
    if (cache_vipInfo == null) {
      cache_vipInfo = new stQZVipInfo();
    }
    this.vipInfo = ((stQZVipInfo)in.read(cache_vipInfo, 0, true));
  }
  
  public void display(StringBuilder sb, int level)
  {
    new JceDisplayer(sb, level).display(this.vipInfo, "vipInfo");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    new JceDisplayer(sb, level).displaySimple(this.vipInfo, false);
  }
  
  /**
   * Null until it is set or decoded, and writeTo passes it through as is.
   */
  public stQZVipInfo vipInfo = null;
  static stQZVipInfo cache_vipInfo;
}
