/*
 * Two-value mode flag, Manual or Auto, with no behaviour of its own.
 */
package com.tencent.zebra.util;

enum UpdateMode
{
  Manual,
  Auto
}
