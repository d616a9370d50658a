/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

class ReservedHolder {
}
