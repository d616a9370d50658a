/*
 * Returns CPU feature bits from a native library that is loaded once, when the class is first
 * used.
 */
package com.tencent.zebra.util.cpuinfo;

public class NativeProperty
{
    public static final int CPU_ARM_FEATURE_ARMv7 = 1;
    public static final int CPU_ARM_FEATURE_VFPv3 = 2;
    public static final int CPU_ARM_FEATURE_NEON = 4;
    
    static {
        // A failed load is swallowed, so a later call to nativeGetCpuInfo throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("getproperty");
        } catch (UnsatisfiedLinkError ex) {
        }
    }
    
    public static int getCpuInfo(){
        return nativeGetCpuInfo();
    }
    
    private static native int nativeGetCpuInfo();
}
