/*
 * Handles a tap on a scene in a watermark chooser and takes one of two paths, chosen by the label
 * of the current track. For dynamic face-expression tracks, it stores the index i in the size
 * cache, marks the DOM dirty and fills each multi-value attribute with a blessing for row i.
 * Otherwise it applies the tapped ExtraConfig only if its sample image is in assets and decodes at
 * size by size. In that case it writes a scene value or a mutable hour, week or month value, plus
 * the share topic. Both paths end by dismissing the dialog and refreshing the renderer.
 */
package com.tencent.zebra.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.zebra.data.database.ExtraConfig;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.action.AppServices;
import com.tencent.zebra.logic.action.BlessingText;
import com.tencent.zebra.logic.cache.ImageLoaderProvider;
import com.tencent.zebra.logic.mgr.FaceManager;
import com.tencent.zebra.watermark.ConfigCache;
import com.tencent.zebra.watermark.WatermarkManager;
import com.tencent.zebra.watermark.WatermarkRenderer;
import com.tencent.zebra.watermark.WatermarkUtils;
import com.tencent.zebra.watermark.data.WaterMarkDomData;

import java.util.ArrayList;
import java.util.Iterator;

final class WatermarkItemClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    final TitleDialog dialog;
    final boolean isMutableType;
    final String[] key;
    final ArrayList list;
    final int size;
    final String subkey;
    final String type;

    WatermarkItemClickListener(ArrayList list, String type, TitleDialog titleDialog, Context context, int size, boolean isMutableType, String[] key, String subkey) {
        this.list = list;
        this.type = type;
        this.dialog = titleDialog;
        this.context = context;
        this.size = size;
        this.isMutableType = isMutableType;
        this.key = key;
        this.subkey = subkey;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Taps at or past the list size do nothing.
        if (i < this.list.size()) {
            String currentTrack = WatermarkManager.getInstance().getCurrentTrack();
            WaterMarkDomData domData = ImageLoaderProvider.getInstance().getCache().getDomData(currentTrack);
            if ("dynamicFaceExpression".equals(WatermarkManager.getInstance().getLabel(currentTrack))) {
                AppServices.getInstance().onWatermarkChanged(currentTrack);
                // The face manager maps the track and type to a slot in that track's size-cache
                // array, which receives the tapped index.
                com.tencent.zebra.logic.mgr.WatermarkManager.getInstance().sizeCache.get(currentTrack)[FaceManager.getInstance().getSuffixIndex(currentTrack, this.type)] = i;
                if ("faceBless".equals(currentTrack)) {
                    ConfigCache.getInstance().putAttr("faceBlessSceneNumber", String.valueOf(i));
                }
                // Marking dirty needs both the DOM data and its root element; if either is null,
                // the step is skipped.
                if (!(domData == null || domData.rootElement == null)) {
                    domData.rootElement.markDirty();
                }
                ArrayList<String> multiValues = WatermarkManager.getInstance().getMultiValues(currentTrack);
                if (multiValues != null) {
                    Iterator<String> it = multiValues.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        // Head-string attributes are cleared to an empty string; every other
                        // multi-value attribute gets a random blessing.
                        if (next.startsWith("faceBlessHeadString")) {
                            ConfigCache.getInstance().putAttr(next, "");
                        } else {
                            // pick a random blessing text for the chosen scene
                            String[][] blessings = BlessingText.blessings;
                            // the column is bounded by the length of row i
                            int length = blessings[i].length;
                            // Math.random is below 1, so with 5 blessings the index falls in 0..4,
                            // and the modulo keeps it in range.
                            int random = (int) (length * Math.random());
                            ConfigCache.getInstance().putAttr(next, blessings[i][random % length]);
                        }
                    }
                }
                this.dialog.dismiss();
                WatermarkRenderer.getInstance().refresh();
                // The face path returns here, so the ExtraConfig and asset checks below never run
                // for it.
                return;
            }
            ExtraConfig extraConfig = (ExtraConfig) this.list.get(i);
            // Both checks must pass: the image exists in assets and decodes to a non-null bitmap.
            // Otherwise the tap is ignored and the dialog stays open.
            if (WatermarkUtils.existsInAssets(this.context, extraConfig.getWatermarkId(), extraConfig.getImagePath()) && BitmapUtils.decodeWmSampleBmpByWH(this.context.getResources(), extraConfig.getWatermarkId(), extraConfig.getImagePath(), this.size, this.size) != null) {
                // Without an id, the 1-based position is used; a tap on row 0 gives "1".
                String sceneValue = TextUtils.isEmpty(extraConfig.getId()) ? "" + (i + 1) : extraConfig.getId();
                String shareTopic = extraConfig.getShareTopic();
                // The share topic is applied in both branches whenever DOM data exists, even if no
                // mutable value was found.
                if (!this.isMutableType) {
                    ConfigCache.getInstance().putAttr(this.key[0], sceneValue);
                    if (domData != null) {
                        domData.setShareTopicByScene(shareTopic);
                    }
                } else {
                    // Hour, then week, then month: the first non-empty array supplies values[0].
                    String[] values = extraConfig.getHourValues();
                    String prefix = "mutableHour_";
                    if (values == null || values.length <= 0) {
                        values = extraConfig.getWeekValues();
                        prefix = "mutableWeek_";
                    }
                    if (values == null || values.length <= 0) {
                        values = extraConfig.getMonthValues();
                        prefix = "mutableMonth_";
                    }
                    if (values != null && values.length > 0) {
                        ConfigCache.getInstance().putAttr(prefix + this.subkey, values[0]);
                    }
                    if (domData != null) {
                        domData.setShareTopicByScene(shareTopic);
                    }
                }
                // Reached only when both asset checks passed.
                this.dialog.dismiss();
                WatermarkRenderer.getInstance().refresh();
            }
        }
    }
}
