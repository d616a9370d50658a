/*
 * Mutable box for one pay-menu item, letting callers return it by reference.
 */
package SyleVo;

public final class stQZVipPayMenuItemHolder
{
  public stQZVipPayMenuItem value;
  
  public stQZVipPayMenuItemHolder() {}
  
  public stQZVipPayMenuItemHolder(stQZVipPayMenuItem value)
  {
    this.value = value;
  }
}
