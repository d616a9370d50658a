package com.tencent.zebra.util.kapalaiadapter;

//TIANYU models: T580, K_TOUCH_T619, K_TOUCH_T621
    public enum IMoblieModelConfig$TIANYU
    {
        /**
         * The underscore prefix matches the naming used by the other model enums.
         */
        _T580(), _K_TOUCH_T619(), _K_TOUCH_T621(),

    }
