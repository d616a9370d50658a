package com.tencent.zebra.util.kapalaiadapter;

/**
 * Constant names start with an underscore, like the other model enums.
 */
public enum IMoblieModelConfig$BBK
{
    _VIVO_E1T(),;
}
