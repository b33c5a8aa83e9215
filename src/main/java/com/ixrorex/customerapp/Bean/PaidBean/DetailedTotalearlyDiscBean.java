/*
 * This is TotalearlyDiscBean's pair under its own Parcelable type. The constructor passes the
 * parcel straight to the parent, so field order and content are defined only in the parent.
 */
package com.ixrorex.customerapp.Bean.PaidBean;

import android.os.Parcel;

import com.ixrorex.customerapp.Bean.TotalearlyDiscBean;

/**
 * The same title and value pair as TotalearlyDiscBean, as a bill's details carry it.
 */
public class DetailedTotalearlyDiscBean extends TotalearlyDiscBean {

    protected DetailedTotalearlyDiscBean(Parcel in) {
        super(in);
    }

    /**
     * Android uses this static creator to rebuild the object from a parcel, and newArray returns
     * typed arrays of any requested size.
     */
    public static final Creator<DetailedTotalearlyDiscBean> CREATOR = new Creator<DetailedTotalearlyDiscBean>() {
        @Override
        public DetailedTotalearlyDiscBean createFromParcel(Parcel in) {
            return new DetailedTotalearlyDiscBean(in);
        }

        @Override
        public DetailedTotalearlyDiscBean[] newArray(int size) {
            return new DetailedTotalearlyDiscBean[size];
        }
    };
}
