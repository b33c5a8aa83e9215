/*
 * This is billaddval1's pair under its own type. The parent reads all fields from the parcel that
 * this constructor hands over.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval3 extends billaddval1 {

    protected billaddval3(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval3> CREATOR = new Creator<billaddval3>() {
        @Override
        public billaddval3 createFromParcel(Parcel in) {
            return new billaddval3(in);
        }

        @Override
        public billaddval3[] newArray(int size) {
            return new billaddval3[size];
        }
    };
}
