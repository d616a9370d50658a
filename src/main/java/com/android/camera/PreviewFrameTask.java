/*
 * Runnable that renders a preview frame synchronously, skipping it while the module is paused or
 * has no preview renderer.
 */
package com.android.camera;

class PreviewFrameTask implements Runnable
{
  final PhotoModule4_0 module;

  PreviewFrameTask(PhotoModule4_0 photoModule)
  {
    this.module = photoModule;
  }

  @Override
  public void run()
  {
    if ((!this.module.paused) && (this.module.previewRenderer != null))
      this.module.previewRenderer.showPreviewFrameSync();
  }
}
