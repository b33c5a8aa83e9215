/*
 * This is billaddval1's pair under its own type. The parent reads all fields from the parcel that
 * this constructor hands over.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval7 extends billaddval1 {

    protected billaddval7(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval7> CREATOR = new Creator<billaddval7>() {
        @Override
        public billaddval7 createFromParcel(Parcel in) {
            return new billaddval7(in);
        }

        @Override
        public billaddval7[] newArray(int size) {
            return new billaddval7[size];
        }
    };
}
