/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.zebra.util.kapalaiadapter;

class KapalaiAdapterPlaceholder {
}
