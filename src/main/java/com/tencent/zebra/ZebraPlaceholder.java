/*
 * An empty final class that declares no fields or methods.
 */
package com.tencent.zebra;

public final class ZebraPlaceholder {

}
