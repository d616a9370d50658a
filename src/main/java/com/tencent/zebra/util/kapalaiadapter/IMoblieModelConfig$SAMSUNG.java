package com.tencent.zebra.util.kapalaiadapter;

//SAMSUNG models: GT_S5830I, SCH_I699, GT_I8160, GT_S7568, SCH_I739, GT_I9008L
    public enum IMoblieModelConfig$SAMSUNG
    {
        /**
         * Six constants, with ordinals 0 to 5 in exactly this order.
         */
        _GT_S5830I(), _SCH_I699(), _GT_I8160(), _GT_S7568(), _SCH_I739(), _GT_I9008L(),

    }
