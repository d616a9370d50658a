/*
 * Assigns small case numbers to selected device-model constants of the brand enums nested in
 * IMoblieModelConfig, one int table per brand, keyed by each constant's ordinal. The tables are
 * filled once, when the class is initialized, and are only read afterwards. To look up a constant,
 * read table[constant.ordinal()]: the constants listed below get 1, 2, 3… in the order they are
 * listed, and every other constant of that brand reads 0. Each assignment is wrapped on its own,
 * so a constant that is absent at run time leaves only its own slot at 0 and does not stop the
 * tables after it from being filled.
 */
package com.tencent.zebra.util.kapalaiadapter;

class EnumSwitchMaps{
    
    /**
     * Unlike the other tables, this one is sized in its declaration and not in the static block,
     * so it already exists when the block's first assignment runs. Each table's length equals its
     * enum's values().length, so every ordinal of that enum is a valid index.
     */
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LG = new int[IMoblieModelConfig.LG.values().length];
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$XIAOMI;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$BBK;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HTC;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$OPPO;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$KUPAI;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HUAWEI;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$ZTE;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LENOVO;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$TIANYU;
    static final int[] $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG;
    static {
        // NoSuchFieldError is raised when the referenced enum constant cannot be resolved at run
        // time. Catching it per entry keeps that slot at its default 0 and lets initialization
        // carry on. Letting it escape would make class initialization fail instead.
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LG[IMoblieModelConfig.LG._NEXUS_4.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        // Each remaining table is created just before its own entries are written, because an
        // assignment to a table that had not been created yet would hit a null array.
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$XIAOMI = new int[IMoblieModelConfig.XIAOMI.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$XIAOMI[IMoblieModelConfig.XIAOMI._MI_3.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$BBK = new int[IMoblieModelConfig.BBK.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$BBK[IMoblieModelConfig.BBK._VIVO_E1T.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HTC = new int[IMoblieModelConfig.HTC.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HTC[IMoblieModelConfig.HTC._HTC_SENSATION_Z710E.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$OPPO = new int[IMoblieModelConfig.OPPO.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$OPPO[IMoblieModelConfig.OPPO._X907.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$KUPAI = new int[IMoblieModelConfig.KUPAI.values().length];
        try {
            // KUPAI example: _8150D reads 1, _COOLPAD_W706 reads 2 and _5832 reads 3, while any
            // other KUPAI constant reads 0.
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$KUPAI[IMoblieModelConfig.KUPAI._8150D.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        // Separate try blocks per constant matter here: if _COOLPAD_W706 were missing, _8150D
        // would keep 1 and _5832 would still get 3.
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$KUPAI[IMoblieModelConfig.KUPAI._COOLPAD_W706.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$KUPAI[IMoblieModelConfig.KUPAI._5832.ordinal()] = 3;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HUAWEI = new int[IMoblieModelConfig.HUAWEI.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y_220T.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_C8650_.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$HUAWEI[IMoblieModelConfig.HUAWEI._HUAWEI_Y210_0010.ordinal()] = 3;
        }catch (NoSuchFieldError e) {
        }
        // ZTE lists only two constants, so the ZTE table holds 1 and 2 and zeros everywhere else.
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$ZTE = new int[IMoblieModelConfig.ZTE.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$ZTE[IMoblieModelConfig.ZTE._ZTE_T_U960S.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$ZTE[IMoblieModelConfig.ZTE._ZTE_U880S.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LENOVO = new int[IMoblieModelConfig.LENOVO.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_P700.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_S880.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$LENOVO[IMoblieModelConfig.LENOVO._LENOVO_A798T.ordinal()] = 3;
        }catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$TIANYU = new int[IMoblieModelConfig.TIANYU.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$TIANYU[IMoblieModelConfig.TIANYU._T580.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$TIANYU[IMoblieModelConfig.TIANYU._K_TOUCH_T619.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$TIANYU[IMoblieModelConfig.TIANYU._K_TOUCH_T621.ordinal()] = 3;
        }catch (NoSuchFieldError e) {
        }
        // SAMSUNG has the longest list here, so its non-zero values run from 1 to 6. The numbers
        // follow this listing order, not the order of any switch cases over the same enum.
        $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG = new int[IMoblieModelConfig.SAMSUNG.values().length];
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_S5830I.ordinal()] = 1;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I699.ordinal()] = 2;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I8160.ordinal()] = 3;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_S7568.ordinal()] = 4;
        }catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._SCH_I739.ordinal()] = 5;
        }catch (NoSuchFieldError e) {
        }
        try {
            // Because this is the last entry, a missing _GT_I9008L only leaves its own slot at 0,
            // since nothing follows it.
            $SwitchMap$com$tencent$zebra$util$kapalaiadapter$IMoblieModelConfig$SAMSUNG[IMoblieModelConfig.SAMSUNG._GT_I9008L.ordinal()] = 6;
        }catch (NoSuchFieldError e) {
        }
    }//end of the static 

}
