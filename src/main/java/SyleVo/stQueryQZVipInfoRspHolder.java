/*
 * Mutable box for one membership-info response, letting callers pass it by reference.
 */
package SyleVo;

public final class stQueryQZVipInfoRspHolder
{
  public stQueryQZVipInfoRsp value;
  
  public stQueryQZVipInfoRspHolder() {}
  
  public stQueryQZVipInfoRspHolder(stQueryQZVipInfoRsp value)
  {
    this.value = value;
  }
}
