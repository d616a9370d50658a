/*
 * Reports a face result: a FaceRecord on success, otherwise the exception.
 */
package com.tencent.zebra.logic.face;

public abstract interface ImpressionCallback
{
  public abstract void onError(Exception exception);
  
  public abstract void onSuccess(FaceRecord record);
}
