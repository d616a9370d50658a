package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Each editor kind: its shipped watermark picked from the start, its element tapped and edited. */
public class EditorJobsTest extends EditorJobs {
    @Test
    public void loverCityPickShowsWithItsDistance() {
        pick("特色", "longDistanceLove");
        tap("longDistanceLoveCity");
        CameraScreen.pickCity(activity, "杭州");
        assertEquals("杭州", shown("longDistanceLoveCity"));
    }

    @Test
    public void mealIsPickedByTheTimeEnumPicker() {
        pick("美食", "finefoodTime");
        String before = shownText("mealTimeText");
        tap("mealTime");
        clickItem(ShadowDialog.getLatestDialog(), "早餐".equals(before) ? 1 : 0);
        assertEquals("早餐".equals(before) ? "午餐" : "早餐", shownText("mealTimeText"));
    }

    @Test
    public void lunarWordsArePicked() {
        pick("时间", "autumnWhispers");
        tap("autumnWords");
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("秋风萧瑟天气凉", shown("autumnWords"));
    }

    @Test
    public void businessCardNicknameShows() {
        pick("心情", "simpleLife");
        tap("NickNameString");
        TitleDialog card = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) card.findViewById(R.id.business_card_nickname_edit)).setText("阿青");
        card.getTitleBar().getRightTextView().performClick();
        Device.settle();
        assertEquals("阿青", shown("NickNameString"));
    }
}
