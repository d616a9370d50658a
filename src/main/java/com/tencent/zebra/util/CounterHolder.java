/*
 * A mutable box for a single int that holders of it can share and update.
 */
package com.tencent.zebra.util;

class CounterHolder {
	int value;
}
