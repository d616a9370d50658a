// Stand-in, under Robolectric, for the native library getproperty behind
// com.tencent.zebra.util.cpuinfo.NativeProperty: written for this project from its callers. Reads
// the CPU's features from the host's /proc/cpuinfo.
package com.tencent.zebra.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * NativeProperty's class init tries the library and goes on without it; this gives
 * nativeGetCpuInfo its answer: bit 1 ARMv7 (or later), bit 2 VFPv3, bit 4 NEON (ASIMD on 64-bit
 * ARM); 0 on a CPU that is no ARM, or when /proc/cpuinfo can't be read.
 */
@Implements(className = "com.tencent.zebra.util.cpuinfo.NativeProperty", isInAndroidSdk = false)
public class ShadowNativeProperty {

    @Implementation
    protected static int nativeGetCpuInfo() {
        int info = 0;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = in.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = " " + line.substring(colon + 1).trim() + " ";
                if (key.equals("CPU architecture")) {
                    String arch = value.trim().replaceAll("[^0-9].*", "");
                    if (arch.length() > 0 && Integer.parseInt(arch) >= 7) {
                        info |= 1;
                    }
                } else if (key.equals("Features")) {
                    if (value.contains(" vfpv3 ") || value.contains(" fp ")) {
                        info |= 2;
                    }
                    if (value.contains(" neon ") || value.contains(" asimd ")) {
                        info |= 4;
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return info;
    }
}
