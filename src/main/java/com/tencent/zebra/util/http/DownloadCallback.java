/*
 * Receives a file download's repeated progress percentages, the finished file, or a failure
 * exception.
 */
package com.tencent.zebra.util.http;

import java.io.File;

public interface DownloadCallback extends ErrorCallback
{
  //下载中回调，会被重复调用
  public void onProgress(int wholePercents);
  //下载完成回调
  public void onComplete(File file);
  //下载失败
  public void onFailure(Exception e);
}
