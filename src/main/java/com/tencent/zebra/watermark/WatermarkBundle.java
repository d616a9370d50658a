/*
 * A KeyedElement subtype with no members of its own beyond a no-argument constructor.
 */
package com.tencent.zebra.watermark;

public class WatermarkBundle extends KeyedElement 
{
     public WatermarkBundle()
     {
          super();
     }
}
