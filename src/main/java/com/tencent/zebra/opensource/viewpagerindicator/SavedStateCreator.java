/*
 * Parcelable creator for SavedState: createFromParcel rebuilds a state through SavedState's parcel
 * constructor, and newArray allocates a typed array.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an indicator's SavedState from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<SavedState> {

    @Override
    public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
