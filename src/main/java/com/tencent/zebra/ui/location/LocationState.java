/*
 * Screen modes of the location picker, full list or search; copyValues returns a copy of values().
 */
package com.tencent.zebra.ui.location;

enum LocationState {
    STATE_ALL_LOCATION,
    STATE_SEARCH_LOCATION;

    public static LocationState[] copyValues() {
        return values().clone();
    }
}
