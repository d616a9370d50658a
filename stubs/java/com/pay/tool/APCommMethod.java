// Stand-in for the Midas pay SDK (com.pay), which no registry serves: written for this project
// from its callers. Resource ids by name, and the error answer of a pay flow.
package com.pay.tool;

import android.content.Context;
import android.view.View;

import com.pay.api.APPayOpenService;
import com.pay.api.APPayResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class APCommMethod {

    private static final Map<String, Integer> generatedIds = new HashMap<String, Integer>();

    /**
     * The id of the view resource of that name; the app ships none of the pay screens' ids, so
     * each name missing from the resources gets an id of its own, the same on every call.
     */
    public static int getId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            return id;
        }
        synchronized (generatedIds) {
            Integer generated = generatedIds.get(name);
            if (generated == null) {
                generated = View.generateViewId();
                generatedIds.put(name, generated);
            }
            return generated;
        }
    }

    /** Tells the app that the pay flow ended with this code, nothing paid. */
    public static void payErrorCallBack(int resultCode, String msg) {
        APPayOpenService.deliverResult(new APPayResponseInfo(resultCode,
                APPayResponseInfo.PAYSTATE_UNPAID, APPayResponseInfo.PROVIDESTATE_NONE, msg));
    }
}
