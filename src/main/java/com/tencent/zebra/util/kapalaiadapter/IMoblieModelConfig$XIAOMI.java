package com.tencent.zebra.util.kapalaiadapter;

//XIAOMI models: MI_3
    public enum IMoblieModelConfig$XIAOMI
    {
        /**
         * A single constant. The semicolon closes the list before an empty body.
         */
        _MI_3(),;
    }
