package com.tencent.zebra.util.kapalaiadapter;

/**
 * Empty type; the model enums carry its name as their prefix.
 */
public interface IMoblieModelConfig
{
}
