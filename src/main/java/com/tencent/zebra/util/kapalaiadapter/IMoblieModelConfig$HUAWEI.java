package com.tencent.zebra.util.kapalaiadapter;

//HUAWEI models: HUAWEI_Y_220T, HUAWEI_C8650_, HUAWEI_Y210_0010
    public enum IMoblieModelConfig$HUAWEI
    {
        /**
         * Three constants whose declared order fixes their ordinals, 0 to 2.
         */
        _HUAWEI_Y_220T(), _HUAWEI_C8650_(), _HUAWEI_Y210_0010(),

    }
