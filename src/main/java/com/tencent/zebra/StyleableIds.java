/*
 * Holds fixed tables of int ids as public static arrays, plus four named aliases at the end that
 * point at some of them. Nothing here computes anything. Each group lists its ids in ascending
 * numeric order, and several ids recur across groups.
 */
package com.tencent.zebra;

public final class StyleableIds {

  public static final int attrGroup01[] = {
          0x7f01006f, 0x7f010070, 
  };  
  
  public static final int attrGroup02[] = {
          0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 
  };

  public static final int attrGroup03[] = {
          0x7f010049, 
  };

  /**
   * Ids from the 0x0101 range sit ahead of the 0x7f01 ones, which keeps the ascending order. The
   * gaps at 0x7f010078 and 0x7f01007a are filled in attrGroup11 instead.
   */
  public static final int attrGroup04[] = {
          0x010100c4, 0x010100d4, 0x7f010077, 0x7f010079, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 
          0x7f01007f, 
  };

  public static final int attrGroup05[] = {
          0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 
  };   
  
  public static final int attrGroup06[] = {
          0x7f01004d, 
  };
  
  public static final int attrGroup07[] = {
          0x7f01005c, 0x7f01005d, 
  };
  
  public static final int attrGroup08[] = {
          0x7f01005e, 0x7f01005f, 
  };
  
  public static final int attrGroup09[] = {
          0x7f01004e, 0x7f01004f, 
  };
  
  /**
   * Starts with the same id as attrGroup09 and then skips 0x7f01004f, so index 0 matches across
   * both groups but later positions do not.
   */
  public static final int attrGroup10[] = {
          0x7f01004e, 0x7f010050, 0x7f010051, 0x7f010052, 
  };

  public static final int attrGroup11[] = {
          0x010100d4, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f010080, 0x7f010081, 
  };

  /**
   * Its last entry is the single id held in attrGroup06.
   */
  public static final int attrGroup12[] = {
          0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 
  };

  public static final int attrGroup13[] = {
          0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 
  };   

  /**
   * Nineteen consecutive ids from 0x7f010002 through 0x7f010014, so index i holds 0x7f010002 + i;
   * for example, index 18 is 0x7f010014.
   */
  public static final int attrGroup14[] = {
          0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
          0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 
          0x7f010012, 0x7f010013, 0x7f010014, 
  };
  
  public static final int attrGroup15[] = {
          0x7f010015, 
  };

  public static final int attrGroup16[] = {
          0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 
  };

  public static final int attrGroup17[] = {
          0x7f010000, 0x7f010001, 
  };
  
  public static final int attrGroup18[] = {
          0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
          0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 
  };

  public static final int attrGroup19[] = {
          0x7f010041, 0x7f010042,    
  };
  
  public static final int attrGroup20[] = {
          0x7f01006d, 0x7f01006e,    
  };
  
  public static final int attrGroup21[] = {
          0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 
          0x7f010048,    
  };

  /**
   * Fifteen entries: three from the 0x0101 range, one id shared with attrGroup11 and attrGroup24,
   * then the run 0x7f010082 to 0x7f01008c.
   */
  public static final int attrGroup22[] = {
          0x01010095, 0x01010098, 0x010100d4, 0x7f010078, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 
          0x7f010088, 0x7f010089,  0x7f01008a,    0x7f01008b,    0x7f01008c,    
  };
  
  public static final int attrGroup23[] = {
          0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 
          0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,    
  };

  public static final int attrGroup24[] = {
          0x010100d4, 0x7f010078, 0x7f01008d, 0x7f01008e, 0x7f01008f,     
  };
  
  public static final int attrGroup25[] = {
          0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 
          0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 
          0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 
          0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,    
  };
  
  public static final int attrGroup26[] = {
          0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 
          0x7f010075, 0x7f010076,    
  };

  /**
   * Assigns the same array object, not a copy. The final modifier fixes only the reference, so
   * writing an element through either name changes both.
   */
  public static final int underlinePageIndicator[] = attrGroup24;
  /**
   * The same shared-reference rule applies here: StampView and attrGroup18 are one array of ten
   * ids.
   */
  public static final int StampView[] = attrGroup18;
  public static final int TraditionalStampView[] = attrGroup02;
  public static final int TitleBarView[] = attrGroup16;
}
