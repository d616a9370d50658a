/*
 * Holds one shared KapalaiAdapterUtil instance, created when this class initializes.
 */
package com.tencent.zebra.util.kapalaiadapter;

class KapalaiAdapterUtilHolder {
    
      /**
       * The instance is built when the JVM first initializes this holder, which happens on the
       * first access to this field.
       */
      public static final KapalaiAdapterUtil adapterUtil = new KapalaiAdapterUtil();
      
      private KapalaiAdapterUtilHolder(){
      }

}
