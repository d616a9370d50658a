package com.tencent.zebra.util.kapalaiadapter;

//KUPAI models: 8150D, COOLPAD_W706, 5832
    public enum IMoblieModelConfig$KUPAI
    {
        /**
         * The underscore prefix makes names such as 8150D valid Java identifiers.
         */
        _8150D(), _COOLPAD_W706(), _5832(),

    }
