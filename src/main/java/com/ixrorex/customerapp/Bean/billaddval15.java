/*
 * This is billaddval1's title and value pair under its own type. The parent reads every field from
 * the parcel that this constructor passes on.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval15 extends billaddval1 {

    protected billaddval15(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval15> CREATOR = new Creator<billaddval15>() {
        @Override
        public billaddval15 createFromParcel(Parcel in) {
            return new billaddval15(in);
        }

        @Override
        public billaddval15[] newArray(int size) {
            return new billaddval15[size];
        }
    };
}
