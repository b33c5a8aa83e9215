/*
 * This is TotalPendingBean's pair with its own Parcelable type. The constructor passes the parcel
 * unchanged to the parent, so all reading and writing of fields happens there.
 */
package com.ixrorex.customerapp.Bean.PaidBean;

import android.os.Parcel;

import com.ixrorex.customerapp.Bean.TotalPendingBean;

/**
 * The same title and value pair as TotalPendingBean, as a bill's details carry it.
 */
public class DetailedTotalPendingBean extends TotalPendingBean {

    protected DetailedTotalPendingBean(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static creator when it unparcels the object, and newArray gives it
     * typed arrays of the requested size.
     */
    public static final Creator<DetailedTotalPendingBean> CREATOR = new Creator<DetailedTotalPendingBean>() {
        @Override
        public DetailedTotalPendingBean createFromParcel(Parcel in) {
            return new DetailedTotalPendingBean(in);
        }

        @Override
        public DetailedTotalPendingBean[] newArray(int size) {
            return new DetailedTotalPendingBean[size];
        }
    };
}
