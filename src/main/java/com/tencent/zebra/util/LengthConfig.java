/*
 * Length limit for an input: maxLength is 12 once constructed; watchers clear modified on edits.
 */
package com.tencent.zebra.util;

class LengthConfig {
    int maxLength = -1;
    boolean modified = false;

    public LengthConfig() {
        maxLength = 12;
    }
}
