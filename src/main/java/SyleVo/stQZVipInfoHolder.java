/*
 * Mutable box for one membership record, so callers can pass it by reference.
 */
package SyleVo;

public final class stQZVipInfoHolder
{
  public stQZVipInfo value;
  
  public stQZVipInfoHolder() {}
  
  public stQZVipInfoHolder(stQZVipInfo value)
  {
    this.value = value;
  }
}
