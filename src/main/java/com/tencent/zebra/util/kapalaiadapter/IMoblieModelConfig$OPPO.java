package com.tencent.zebra.util.kapalaiadapter;

//OPPO models: X907
    public enum IMoblieModelConfig$OPPO
    {
        /**
         * The lone semicolon ends the constant list before an empty body.
         */
        _X907(),;
    }
