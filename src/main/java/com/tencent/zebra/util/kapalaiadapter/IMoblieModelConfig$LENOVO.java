package com.tencent.zebra.util.kapalaiadapter;

//LENOVO models: LENOVO_P700, LENOVO_S880, LENOVO_A798T
    public enum IMoblieModelConfig$LENOVO
    {
        /**
         * Ordinals follow declaration order, so reordering changes ordinal() results.
         */
        _LENOVO_P700(), _LENOVO_S880(), _LENOVO_A798T(),

    }
