/*
 * This is billaddval1's pair under its own type. The parent reads all fields from the parcel that
 * this constructor hands over.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval9 extends billaddval1 {

    protected billaddval9(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval9> CREATOR = new Creator<billaddval9>() {
        @Override
        public billaddval9 createFromParcel(Parcel in) {
            return new billaddval9(in);
        }

        @Override
        public billaddval9[] newArray(int size) {
            return new billaddval9[size];
        }
    };
}
