/*
 * Runnable that starts the PhotoModule's photoUi by calling its start method.
 */
package com.android.camera;

class ModuleStartTask implements Runnable
{
  final PhotoModule module;

  ModuleStartTask(PhotoModule photoModule)
  {
    this.module = photoModule;
  }

  @Override
  public void run()
  {
    this.module.photoUi.start();
  }
}
