/*
 * Runs five editor kinds against their shipped watermarks. Each test starts with pick, taps one
 * element, and checks what the element stores through shown or shownText; some also check what it
 * draws. All five tests share this class and its statics, so the meal test reads the current meal
 * first and picks the other one, which lets it pass whichever meal is current.
 */
package com.tencent.zebra.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.foundation.widget.TitleDialog;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Each editor kind: its shipped watermark picked from the start, its element tapped and edited. */
public class EditorJobsTest extends EditorJobs {
    @Test
    public void loverCityPickShowsWithItsDistance() {
        pick("特色", "longDistanceLove");
        tap("longDistanceLoveCity");
        // The city is chosen through CameraScreen's city-list helper rather than clickItem.
        CameraScreen.pickCity(activity, "杭州");
        assertEquals("杭州", shown("longDistanceLoveCity"));
    }

    @Test
    public void mealIsPickedByTheTimeEnumPicker() {
        pick("美食", "finefoodTime");
        String before = shownText("mealTimeText");
        tap("mealTime");
        // Clicks row 1 when the current meal is 早餐 and row 0 otherwise, so the value always
        // changes; the next assert relies on rows 0 and 1 being 早餐 and 午餐.
        clickItem(ShadowDialog.getLatestDialog(), "早餐".equals(before) ? 1 : 0);
        assertEquals("早餐".equals(before) ? "午餐" : "早餐", shownText("mealTimeText"));
    }

    @Test
    public void lunarWordsArePicked() {
        pick("时间", "autumnWhispers");
        tap("autumnWords");
        clickItem(ShadowDialog.getLatestDialog(), 2);
        assertEquals("秋风萧瑟天气凉", shown("autumnWords"));
        // the column draws each of the 7 characters of 16 px
        Bitmap column = drawn(textImage("autumnWords"));
        // top starts past the last row and bottom above the first, so if no white pixel is found,
        // bottom - top is negative and the assert fails.
        int top = column.getHeight();
        int bottom = -1;
        for (int y = 0; y < column.getHeight(); y++) {
            for (int x = 0; x < column.getWidth(); x++) {
                if (column.getPixel(x, y) == Color.WHITE) {
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        // The white span must exceed 7 * 16 = 112 px; for example, top 10 and bottom 130 give 120
        // and pass.
        assertTrue(top + "-" + bottom, bottom - top > 7 * 16);
    }

    @Test
    public void pastAnniversaryShowsItsDayNumber() {
        pick("时间", "memorialDay");
        tap("memorialDayEvent");
        TitleDialog dialog = (TitleDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.event_edit_text)).setText("结婚纪念日");
        dialog.findViewById(R.id.date_text_view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, which matches LocalDate.of(2020, 5, 20)
        // below.
        picker.updateDate(2020, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        // The date dialog's confirm runs and settles first, so the event dialog holds the date
        // before its own confirm commits both.
        dialog.getTitleBar().getRightTextView().performClick();
        Device.settle();
        assertEquals("今天是结婚纪念日的", shownText("memorialDayEvent"));
        // the row as drawn, left to right; the anniversary itself is day 1
        StringBuilder row = new StringBuilder();
        int right = 0;
        // Keys are visited left to right in drawing order, and hidden digit views are skipped;
        // each shown view must start at or after the previous shown view's right edge.
        for (String key : new String[] {"memorialDayDiText", "memorialDay4", "memorialDay3", "memorialDay2", "memorialDay1",
                "memorialDay0", "memorialDayTianText"}) {
            View view = textImage(key);
            if (view.isShown()) {
                assertTrue(key, view.getLeft() >= right);
                right = view.getRight();
                row.append(drawnText(key));
            }
        }
        // The result is the days between the date and today, plus one. For example, two days after
        // the anniversary gives 2 + 1 = 3, so the row reads 第3天.
        assertEquals("第" + (ChronoUnit.DAYS.between(LocalDate.of(2020, 5, 20), LocalDate.now()) + 1) + "天", row.toString());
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
