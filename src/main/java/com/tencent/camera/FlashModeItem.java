/*
 * Pairs a flash mode name with its icon and its button background resource.
 */
package com.tencent.camera;

import com.tencent.gezebra.R;

class FlashModeItem
{
  String mode;
  int iconRes;
  int backgroundRes;

  FlashModeItem(String mode)
  {
    this.mode = mode;
    if ("auto".equals(mode))
      this.iconRes = R.drawable.fresh_auto;
    else if (("on".equals(mode)) || ("torch".equals(mode)))
      this.iconRes = R.drawable.fresh_open;
    else if ("off".equals(mode)) {
      this.iconRes = R.drawable.fresh_close;
    }

    // Unknown modes leave iconRes at 0. With a switch button, orientation 0 picks the left
    // background and any other value picks the top one.
    this.backgroundRes = (CameraFlashModeSelectionView.mHasSwitchBtn ? CameraFlashModeSelectionView.morient == 0 ? R.drawable.left_btn_bg : R.drawable.top_btn_bg : R.drawable.btn_single_bg);
  }
}
