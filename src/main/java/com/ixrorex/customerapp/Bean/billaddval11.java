/*
 * This is billaddval1's title and value pair under its own type. The parent reads every field from
 * the parcel that this constructor passes on.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;

/**
 * The same title and value pair as billaddval1, at its own place in the bill.
 */
public class billaddval11 extends billaddval1 {

    protected billaddval11(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel and to make typed
     * arrays.
     */
    public static final Creator<billaddval11> CREATOR = new Creator<billaddval11>() {
        @Override
        public billaddval11 createFromParcel(Parcel in) {
            return new billaddval11(in);
        }

        @Override
        public billaddval11[] newArray(int size) {
            return new billaddval11[size];
        }
    };
}
