/*
 * This is billaddval1's pair under its own type. The parent reads all fields from the parcel that
 * this constructor hands over.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval5 extends billaddval1 {

    protected billaddval5(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval5> CREATOR = new Creator<billaddval5>() {
        @Override
        public billaddval5 createFromParcel(Parcel in) {
            return new billaddval5(in);
        }

        @Override
        public billaddval5[] newArray(int size) {
            return new billaddval5[size];
        }
    };
}
