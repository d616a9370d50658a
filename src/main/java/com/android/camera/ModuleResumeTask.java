/*
 * Runnable that calls resumeModule on the PhotoModule it was constructed with.
 */
package com.android.camera;

class ModuleResumeTask implements Runnable
{
  final PhotoModule module;

  ModuleResumeTask(PhotoModule photoModule)
  {
    this.module = photoModule;
  }

  @Override
  public void run()
  {
    this.module.resumeModule();
  }
}
