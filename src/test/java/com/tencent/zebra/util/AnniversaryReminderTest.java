package com.tencent.zebra.util;

import static com.tencent.zebra.logic.Until.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gezebra.CameraStart;
import com.tencent.gezebra.Device;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.prefs.DataPrefs;
import com.tencent.zebra.foundation.widget.TitleDialog;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.servermanager.PushService;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;


/** The anniversary watermark's date dialog on the camera screen, and the reminder that reads what it stores. */
public class AnniversaryReminderTest extends CameraStart {

    @Test
    public void pickedDateIsStoredAsTheReminderComparesAndTodaysPostsTheNotification() throws Exception {
        // Months are zero-based, as the date picker takes them: 11 is December.
        pick("旅行", 2026, 11, 5);
        pick("旅行", 2027, 0, 5);
        // The second pick replaces the first. The month is stored one-based and unpadded: (2027,
        // 0, 5) becomes "2027-1-5".
        assertEquals("2027-1-5", DataPrefs.getChosenAnniversary(null, 0, null).date);
        // the history keeps one row a name, with its newest date
        WatermarkManager history = WatermarkManager.getInstance();
        // Reloaded on each poll, so a row written after the pick returns is still seen.
        until("the history row", () -> {
            history.loadMemorialDays();
            return history.getMemorialDays().size() == 1 && "2027-1-5".equals(history.getMemorialDays().get(0).date);
        });

        Calendar today = Calendar.getInstance();
        // Today's date, so the check below finds a match.
        pick("结婚纪念日", today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // the app is in the background when the six-hourly check comes
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app look as if it is in the background.
        shadowOf(am).setProcesses(new ArrayList<>());
        ServiceController<PushService> service = Robolectric.buildService(PushService.class,
                new Intent("com.tencent.zebra.anniversary")).create().startCommand(0, 1);
        service.startCommand(0, 2);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null if nothing was posted under id 2; the message then prints "null".
        Notification posted = shadowOf(nm).getNotification(2);
        assertTrue(String.valueOf(posted), posted != null
                && shadowOf(posted).getContentText().toString().contains("结婚纪念日"));
    }

    /** The suggested memorial day, kept and done, is stored as the date picker writes that day: the form the reminder compares. */
    @Test
    public void keptSuggestionIsStoredInThePickersForm() {
        TitleDialog dialog = open();
        String suggested = ((TextView) dialog.findViewById(R.id.date_text_view)).getText().toString();
        // The title bar's right text is "done".
        dialog.getTitleBar().getRightTextView().performClick();
        Device.settle();
        assertEquals(suggested, DataPrefs.getChosenAnniversary(null, 0, null).date);
        // the date picker opens on the stored day; confirmed, it writes that day in its own form
        TitleDialog again = open();
        again.findViewById(R.id.date_text_view).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        // Unchanged text shows that the stored suggestion reads back as the same day, in the same
        // form.
        assertEquals(suggested, ((TextView) again.findViewById(R.id.date_text_view)).getText().toString());
    }

    /** The dialog that a tap on the anniversary watermark's date opens. */
    private TitleDialog open() {
        TitleDialog dialog = (TitleDialog) DialogUtils.createAnniversaryDialog(activity, "memorialDay");
        dialog.show();
        return dialog;
    }

    /** In the anniversary dialog: the name, the date from the date picker, "done". */
    private void pick(String name, int year, int month, int day) {
        TitleDialog dialog = open();
        ((EditText) dialog.findViewById(R.id.event_edit_text)).setText(name);
        dialog.findViewById(R.id.date_text_view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.settle();
        dialog.getTitleBar().getRightTextView().performClick();
        Device.settle();
    }
}
