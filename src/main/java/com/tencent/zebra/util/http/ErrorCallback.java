/*
 * Receives exceptions from HTTP tasks, either alone or with a status code.
 */
package com.tencent.zebra.util.http;

public interface ErrorCallback
{
  public void onError(final Exception e);
  
  public void onErrorWithCode(Exception e, int code);
}
