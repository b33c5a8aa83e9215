/*
 * This is billaddval1's pair under its own type. The parent reads all fields from the parcel that
 * this constructor hands over.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval2 extends billaddval1 {

    protected billaddval2(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval2> CREATOR = new Creator<billaddval2>() {
        @Override
        public billaddval2 createFromParcel(Parcel in) {
            return new billaddval2(in);
        }

        @Override
        public billaddval2[] newArray(int size) {
            return new billaddval2[size];
        }
    };
}
