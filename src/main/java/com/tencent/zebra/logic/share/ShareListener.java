/*
 * Declares an empty interface in the share package with no methods.
 */
package com.tencent.zebra.logic.share;

public interface ShareListener {
}
