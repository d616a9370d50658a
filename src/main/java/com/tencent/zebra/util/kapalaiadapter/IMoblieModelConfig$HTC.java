package com.tencent.zebra.util.kapalaiadapter;

//HTC models: HTC_SENSATION_Z710E
    public enum IMoblieModelConfig$HTC
    {
        /**
         * A trailing comma after the last constant is legal and adds nothing.
         */
        _HTC_SENSATION_Z710E(),

    }
