/*
 * Mutable box for one pay-menu response, letting callers receive it through a parameter.
 */
package SyleVo;

public final class stQueryQZVipPayMenuRspHolder
{
  public stQueryQZVipPayMenuRsp value;
  
  public stQueryQZVipPayMenuRspHolder() {}
  
  public stQueryQZVipPayMenuRspHolder(stQueryQZVipPayMenuRsp value)
  {
    this.value = value;
  }
}
