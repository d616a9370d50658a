/*
 * Runnable base for HTTP tasks; charset, UTF-8 by default, decodes text responses.
 */
package com.tencent.zebra.util.http;

public abstract class HttpTask implements Runnable
{
  protected String charset = "UTF-8";
}
