// Stand-in for the statistics SDK (com.tencent.stat), which no registry serves: written for this
// project from its callers. Keeps the events it is given; sends nothing.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatService {

    private static final List<String> events = new ArrayList<String>();

    /** Keeps the event as "id" or "id: arg, arg". */
    public static synchronized void trackCustomEvent(Context context, String eventId, String... args) {
        events.add(args == null || args.length == 0 ? eventId : eventId + ": " + Arrays.toString(args));
    }

    /** The events kept so far, oldest first. */
    public static synchronized List<String> getTrackedEvents() {
        return new ArrayList<String>(events);
    }
}
