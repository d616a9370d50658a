package com.tencent.zebra.util.kapalaiadapter;

/**
 * Holds the model enums, one per maker.
 */
public interface IMoblieModelConfig
{
    /**
     * Constant names start with an underscore, like the other model enums.
     */
    public enum BBK
    {
        _VIVO_E1T(),;
    }

    //HTC models: HTC_SENSATION_Z710E
    public enum HTC
    {
        /**
         * A trailing comma after the last constant is legal and adds nothing.
         */
        _HTC_SENSATION_Z710E(),

    }

    //HUAWEI models: HUAWEI_Y_220T, HUAWEI_C8650_, HUAWEI_Y210_0010
    public enum HUAWEI
    {
        /**
         * Three constants whose declared order fixes their ordinals, 0 to 2.
         */
        _HUAWEI_Y_220T(), _HUAWEI_C8650_(), _HUAWEI_Y210_0010(),

    }

    //KUPAI models: 8150D, COOLPAD_W706, 5832
    public enum KUPAI
    {
        /**
         * The underscore prefix makes names such as 8150D valid Java identifiers.
         */
        _8150D(), _COOLPAD_W706(), _5832(),

    }

    //LENOVO models: LENOVO_P700, LENOVO_S880, LENOVO_A798T
    public enum LENOVO
    {
        /**
         * Ordinals follow declaration order, so reordering changes ordinal() results.
         */
        _LENOVO_P700(), _LENOVO_S880(), _LENOVO_A798T(),

    }

    //LG models: NEXUS_4
    public enum LG
    {
        /**
         * A single constant. A trailing comma is allowed before the closing brace.
         */
        _NEXUS_4(),

    }

    //OPPO models: X907
    public enum OPPO
    {
        /**
         * The lone semicolon ends the constant list before an empty body.
         */
        _X907(),;
    }

    //SAMSUNG models: GT_S5830I, SCH_I699, GT_I8160, GT_S7568, SCH_I739, GT_I9008L
    public enum SAMSUNG
    {
        /**
         * Six constants, with ordinals 0 to 5 in exactly this order.
         */
        _GT_S5830I(), _SCH_I699(), _GT_I8160(), _GT_S7568(), _SCH_I739(), _GT_I9008L(),

    }

    //TIANYU models: T580, K_TOUCH_T619, K_TOUCH_T621
    public enum TIANYU
    {
        /**
         * The underscore prefix matches the naming used by the other model enums.
         */
        _T580(), _K_TOUCH_T619(), _K_TOUCH_T621(),

    }

    //XIAOMI models: MI_3
    public enum XIAOMI
    {
        /**
         * A single constant. The semicolon closes the list before an empty body.
         */
        _MI_3(),;
    }

    //ZTE models: ZTE_T_U960S, ZTE_U880S
    public enum ZTE
    {
        /**
         * Two constants, with ordinals 0 and 1 in declaration order.
         */
        _ZTE_T_U960S(), _ZTE_U880S(),

    }
}
