/*
 * Describes one purchasable entry of a membership payment menu and encodes it in JCE form. writeTo
 * puts the six fields under tags 0 through 5, and readFrom reads them back from the same tags,
 * each as required. display and displaySimple print the same fields in tag order.
 * stQueryQZVipPayMenuRsp carries a list of these items under its tag 0. Its reader builds a
 * default instance as the element prototype, so the no-argument constructor must keep working.
 */
package SyleVo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stQZVipPayMenuItem
  extends JceStruct
  implements Cloneable
{
  public String className()
  {
    return "SyleVo.stQZVipPayMenuItem";
  }
  
  public String fullClassName()
  {
    return "SyleVo.stQZVipPayMenuItem";
  }
  
  public stQZVipPayMenuItem() {}
  
  public stQZVipPayMenuItem(String id, String refName, String productId, int openMonth, String type, double price)
  {
    this.id = id;
    this.refName = refName;
    this.productId = productId;
    this.openMonth = openMonth;
    this.type = type;
    this.price = price;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getRefName()
  {
    return this.refName;
  }
  
  public void setRefName(String refName)
  {
    this.refName = refName;
  }
  
  public String getProductId()
  {
    return this.productId;
  }
  
  public void setProductId(String productId)
  {
    this.productId = productId;
  }
  
  public int getOpenMonth()
  {
    return this.openMonth;
  }
  
  public void setOpenMonth(int openMonth)
  {
    this.openMonth = openMonth;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  public double getPrice()
  {
    return this.price;
  }
  
  public void setPrice(double price)
  {
    this.price = price;
  }
  
  public boolean equals(Object o)
  {
    // A null argument returns false before the cast. Otherwise all six fields, including the
    // double price, must match through JceUtil.equals.
    if (o == null) {
      return false;
    }
    stQZVipPayMenuItem other = (stQZVipPayMenuItem)o;
    return (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.refName, other.refName)) && (JceUtil.equals(this.productId, other.productId)) && (JceUtil.equals(this.openMonth, other.openMonth)) && (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.price, other.price));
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
   * Order and tags must stay in step with readFrom. openMonth travels as an int under tag 3 and
   * price as a double under tag 5, so swapping their tags on one side would make the other side
   * read the wrong type at each tag.
   */
  public void writeTo(JceOutputStream out)
  {
    out.write(this.id, 0);
    out.write(this.refName, 1);
    out.write(this.productId, 2);
    out.write(this.openMonth, 3);
    out.write(this.type, 4);
    out.write(this.price, 5);
  }
  
  public void readFrom(JceInputStream in)
  {
    // Every tag from 0 to 5 is required, so input missing any of them fails to decode instead of
    // leaving a field at its default.
    this.id = in.readString(0, true);
    this.refName = in.readString(1, true);
    this.productId = in.readString(2, true);
    // The current openMonth and price are passed as defaults, which selects the int and double
    // reads.
    this.openMonth = in.read(this.openMonth, 3, true);
    this.type = in.readString(4, true);
    this.price = in.read(this.price, 5, true);
  }
  
  public void display(StringBuilder sb, int level)
  {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.id, "id");
    displayer.display(this.refName, "refName");
    displayer.display(this.productId, "productId");
    displayer.display(this.openMonth, "openMonth");
    displayer.display(this.type, "type");
    displayer.display(this.price, "price");
  }
  
  public void displaySimple(StringBuilder sb, int level)
  {
    // Only the final field, price, passes false as the separator flag.
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.refName, true);
    displayer.displaySimple(this.productId, true);
    displayer.displaySimple(this.openMonth, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.price, false);
  }
  
  /**
   * Fields start as empty strings and zeros. This is what the default item in the pay-menu
   * reader's prototype list holds.
   */
  public String id = "";
  public String refName = "";
  public String productId = "";
  public int openMonth = 0;
  public String type = "";
  public double price = 0.0D;
}
