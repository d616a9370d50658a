// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. Toasts and dp conversion for the pay screens.
package com.pay.ui.common;

import android.content.Context;
import android.widget.Toast;

public class APCommonMethed {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, null, false);
    }

    /** Shows msg, with detail on a second line when given; longer when longShow. */
    public static void showToast(Context context, String msg, String detail, boolean longShow) {
        String text = detail == null ? msg : msg + "\n" + detail;
        Toast.makeText(context, text, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
