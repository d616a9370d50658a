package com.tencent.zebra.util.kapalaiadapter;

//ZTE models: ZTE_T_U960S, ZTE_U880S
    public enum IMoblieModelConfig$ZTE
    {
        /**
         * Two constants, with ordinals 0 and 1 in declaration order.
         */
        _ZTE_T_U960S(), _ZTE_U880S(),

    }
