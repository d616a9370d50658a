/*
 * Holds one face entry as a mutable bean: an index, a selection flag and seven string fields, each
 * read and written only through its own getter and setter, with no checks.
 */
package com.tencent.zebra.logic.face;

public class FaceRecord
{
  /**
   * Defaults to 0 until setIndex is called; nothing here keeps indexes unique.
   */
  private int index;
  /**
   * Every string field starts null, and each setter accepts null.
   */
  private String name;
  private String path;
  private String url;
  private String text;
  private String label;
  private String value;
  private String tag;
  /**
   * Starts false, so a new record is unselected until setSelected(true) is called.
   */
  private boolean selected;
  
  public int getIndex()
  {
    return this.index;
  }
  
  public void setIndex(int index)
  {
    this.index = index;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public void setPath(String path)
  {
    this.path = path;
  }
  
  public String getUrl()
  {
    return this.url;
  }
  
  public void setUrl(String url)
  {
    this.url = url;
  }
  
  public String getText()
  {
    return this.text;
  }
  
  public void setText(String text)
  {
    this.text = text;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public void setLabel(String label)
  {
    this.label = label;
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  public void setValue(String value)
  {
    this.value = value;
  }
  
  public String getTag()
  {
    return this.tag;
  }
  
  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public boolean isSelected()
  {
    return this.selected;
  }
  
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
}
