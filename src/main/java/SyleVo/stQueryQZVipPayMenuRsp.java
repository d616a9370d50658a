/*
 * Response body that wraps the payment menu, a list of items. writeTo sends the whole list under
 * JCE tag 0, and readFrom reads it back from the same required tag. The display methods pass the
 * list to JceDisplayer labeled payMenu. The element prototype ties decoding to
 * stQZVipPayMenuItem's own tags.
 */
package SyleVo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stQueryQZVipPayMenuRsp
  extends JceStruct
  implements Cloneable
{
  public String className()
  {
    return "SyleVo.stQueryQZVipPayMenuRsp";
  }
  
  public String fullClassName()
  {
    return "SyleVo.stQueryQZVipPayMenuRsp";
  }
  
  public stQueryQZVipPayMenuRsp() {}
  
  public stQueryQZVipPayMenuRsp(ArrayList<stQZVipPayMenuItem> payMenu)
  {
    this.payMenu = payMenu;
  }
  
  public ArrayList<stQZVipPayMenuItem> getPayMenu()
  {
    return this.payMenu;
  }
  
  public void setPayMenu(ArrayList<stQZVipPayMenuItem> payMenu)
  {
    this.payMenu = payMenu;
  }
  
  public boolean equals(Object o)
  {
    // A null argument returns false. Otherwise the lists are compared as a whole through
    // JceUtil.equals.
    if (o == null) {
      return false;
    }
    stQueryQZVipPayMenuRsp other = (stQueryQZVipPayMenuRsp)o;
    return JceUtil.equals(this.payMenu, other.payMenu);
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
    out.write(this.payMenu, 0);
  }
  
  public void readFrom(JceInputStream in)
  {
    // The first read builds one shared list holding a single default item. The reader takes the
    // element type from that entry, which is why the list is not left empty.
    if (cache_payMenu == null)
    {
      cache_payMenu = new ArrayList();
      stQZVipPayMenuItem defaultItem = new stQZVipPayMenuItem();
      cache_payMenu.add(defaultItem);
    }
    // The decoded list replaces payMenu entirely rather than being merged into the existing list.
    this.payMenu = ((ArrayList)in.read(cache_payMenu, 0, true));
  }
  
  public void display(StringBuilder sb, int level)
  {
    new JceDisplayer(sb, level).display(this.payMenu, "payMenu");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    new JceDisplayer(sb, level).displaySimple(this.payMenu, false);
  }
  
  /**
   * Null until it is set or decoded.
   */
  public ArrayList<stQZVipPayMenuItem> payMenu = null;
  static ArrayList<stQZVipPayMenuItem> cache_payMenu;
}
