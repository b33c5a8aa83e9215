/*
 * This is billaddval1's title and value pair under its own type. The parent reads every field from
 * the parcel that this constructor passes on.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval10 extends billaddval1 {

    protected billaddval10(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval10> CREATOR = new Creator<billaddval10>() {
        @Override
        public billaddval10 createFromParcel(Parcel in) {
            return new billaddval10(in);
        }

        @Override
        public billaddval10[] newArray(int size) {
            return new billaddval10[size];
        }
    };
}
