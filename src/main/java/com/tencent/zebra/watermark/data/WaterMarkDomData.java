package com.tencent.zebra.watermark.data;

import android.text.TextUtils;
import android.view.View;

import com.tencent.zebra.watermark.WatermarkBaseLayout;
import com.tencent.zebra.watermark.WatermarkBaseView;
import com.tencent.zebra.watermark.WatermarkOverlay;
import com.tencent.zebra.watermark.WatermarkSlotMap;

import java.util.HashMap;
import java.util.Map;

/**
 * One watermark page: its views (built by WatermarkRenderer), the element tree and root settings
 * filled in by WatermarkParser on the parse thread, cached per sid by ImageLoaderProvider.
 */
public class WaterMarkDomData {
    public String mSid;
    /** Pager position of the page; also the message code of its parse request. */
    public int mPos;
    public WatermarkBaseView rootView;
    public WatermarkBaseLayout rootLayout;
    /** Null until the template has been parsed. */
    public WatermarkOverlay rootElement;
    public View progress;
    public boolean hasFaceLogo;
    public String sceneKeyName;
    public String mWatermarkType;
    public WatermarkSlotMap faceArrayElement;
    /**
     * Final, so whoever holds this map keeps seeing the same instance; only its entries change.
     */
    public final Map<String, DynamicImageParam> dynamicImageParms = new HashMap<String, DynamicImageParam>();

    /**
     * -1 means no version has been set.
     */
    private int version = -1;
    /**
     * -1 means no minimum core version has been set.
     */
    private int miniSupportCoreVersion = -1;
    private String shareTopicBySid;
    private String shareTopicByScene;
    private boolean needSnapPosition;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMiniSupportCoreVersion(int miniSupportCoreVersion) {
        this.miniSupportCoreVersion = miniSupportCoreVersion;
    }

    /** The template's shareTopic ("NA" when it has none). */
    public void setShareTopicBySid(String shareTopic) {
        this.shareTopicBySid = shareTopic;
    }

    /** The shareTopic of the datasource entry that is the default scene. */
    public void setShareTopicByScene(String shareTopic) {
        this.shareTopicByScene = shareTopic;
    }

    /**
     * The scene's topic wins over the template's; "NA" or an empty topic gives null.
     */
    public String getShareTopic() {
        // Only an empty or null scene topic falls back to the template's. A scene topic of "NA" is
        // not empty, so it is picked and then gives null even when the template has a topic. For
        // example, scene "NA" and template "y" give null, while scene "" and template "y" give
        // "y".
        String topic = !TextUtils.isEmpty(shareTopicByScene) ? shareTopicByScene : shareTopicBySid;
        if (TextUtils.isEmpty(topic) || "NA".equals(topic)) {
            return null;
        }
        return topic;
    }

    public void setNeedSnapPosition(boolean needSnapPosition) {
        this.needSnapPosition = needSnapPosition;
    }

    public boolean needSnapPostion() {
        return needSnapPosition;
    }
}
