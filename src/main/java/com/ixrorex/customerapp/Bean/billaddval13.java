/*
 * This is billaddval1's title and value pair under its own type. The parent reads every field from
 * the parcel that this constructor passes on.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval13 extends billaddval1 {

    protected billaddval13(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval13> CREATOR = new Creator<billaddval13>() {
        @Override
        public billaddval13 createFromParcel(Parcel in) {
            return new billaddval13(in);
        }

        @Override
        public billaddval13[] newArray(int size) {
            return new billaddval13[size];
        }
    };
}
