package com.tencent.zebra.util.http;

/**
 * Callers get either a string or a byte array result, never both, plus the inherited error hooks.
 */
public interface ResponseCallback extends ErrorCallback
 {
  // HTTP 返回结果为字符串
  // code: http response code
  public void onStringResponse(String content, int code);

  // HTTP 返回结果为byte数组
  // code: http response code
  public void onBytesResponse(byte[] data, int code);
}
