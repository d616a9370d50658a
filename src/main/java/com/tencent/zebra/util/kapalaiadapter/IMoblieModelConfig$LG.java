package com.tencent.zebra.util.kapalaiadapter;

//LG models: NEXUS_4
    public enum IMoblieModelConfig$LG
    {
        /**
         * A single constant. A trailing comma is allowed before the closing brace.
         */
        _NEXUS_4(),

    }
