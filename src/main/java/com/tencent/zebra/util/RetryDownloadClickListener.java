/*
 * Restarts a card's image download on click. It clears the subtitle and issues the same request
 * again, reusing parentHolder.imageTask as the listener. It then shows an animated downloading
 * drawable as the subtitle background.
 */
package com.tencent.zebra.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;

import com.tencent.gezebra.R;
import com.tencent.zebra.watermark.WatermarkUtils;

class RetryDownloadClickListener implements View.OnClickListener {
    final DownloadButtonTask parentHolder;

    RetryDownloadClickListener(DownloadButtonTask task) {
        parentHolder = task;
    }

    @Override
    public void onClick(View v) {
        parentHolder.holder.card.subtitle.setText(null);
        parentHolder.holder.adapter.imageLoader.load(AddressUtil.RES_SERVER_URL
                        + "/" + parentHolder.holder.item.getOnlineUrl(),
                parentHolder.holder.card.icon, WatermarkUtils.buildAppPath(
                        parentHolder.holder.item.getWatermarkId(),
                        parentHolder.holder.item.getImagePath()),
                parentHolder.imageTask);
        // The cast requires btn_icon_downloading to be an AnimationDrawable; any other drawable
        // type would throw ClassCastException here.
        AnimationDrawable dw = (AnimationDrawable) parentHolder.holder.adapter.context
                .getResources().getDrawable(R.drawable.btn_icon_downloading);
        // setBackground exists only from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            parentHolder.holder.card.subtitle
                    .setBackground(dw);
        } else {
            parentHolder.holder.card.subtitle
                    .setBackgroundDrawable(dw);
        }
        // start() runs after the drawable is attached, so its frames play on the subtitle.
        dw.start();
    }
}
