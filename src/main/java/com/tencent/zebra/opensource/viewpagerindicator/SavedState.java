/*
 * Parcelable view state that carries an indicator's current page position along with the
 * framework's own saved state.
 */
package com.tencent.zebra.opensource.viewpagerindicator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of an indicator, holding its current position.
 */
class SavedState extends View.BaseSavedState {
    int	position;

    public static final Creator<SavedState>	CREATOR	= new SavedStateCreator();

    public SavedState(Parcelable superState) {
        super(superState);
    }

    SavedState(Parcel in) {
        super(in);
        // Read order must mirror writeToParcel: the superclass state first, then the position int.
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(position);
    }
}
