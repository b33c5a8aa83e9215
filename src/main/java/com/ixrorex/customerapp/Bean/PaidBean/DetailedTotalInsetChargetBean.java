/*
 * This gives TotalInsetChargetBean's pair its own Parcelable type. The constructor hands the
 * parcel straight to the parent, which reads every field, so parcelling works only while the
 * parent's read order matches its write order.
 */
package com.ixrorex.customerapp.Bean.PaidBean;

import android.os.Parcel;

import com.ixrorex.customerapp.Bean.TotalInsetChargetBean;

/**
 * The same title and value pair as TotalInsetChargetBean, as a bill's details carry it.
 */
public class DetailedTotalInsetChargetBean extends TotalInsetChargetBean {

    protected DetailedTotalInsetChargetBean(Parcel in) {
        super(in);
    }

    /**
     * Android reads this static field when it rebuilds the object from a parcel, and newArray
     * sizes the typed array it needs.
     */
    public static final Creator<DetailedTotalInsetChargetBean> CREATOR = new Creator<DetailedTotalInsetChargetBean>() {
        @Override
        public DetailedTotalInsetChargetBean createFromParcel(Parcel in) {
            return new DetailedTotalInsetChargetBean(in);
        }

        @Override
        public DetailedTotalInsetChargetBean[] newArray(int size) {
            return new DetailedTotalInsetChargetBean[size];
        }
    };
}
