/*
 * Idle handler that calls StorageUtil.ensureOSXCompatible once, when the message queue goes idle.
 */
package com.android.camera;

import android.os.MessageQueue;

import com.tencent.zebra.util.StorageUtil;

class OsxCompatIdleHandler implements MessageQueue.IdleHandler
{
  final PhotoModule module;

  OsxCompatIdleHandler(PhotoModule photoModule)
  {
    this.module = photoModule;
  }

  @Override
  public boolean queueIdle()
  {
    StorageUtil.ensureOSXCompatible();
    // Returning false removes the handler after this single run.
    return false;
  }
}
