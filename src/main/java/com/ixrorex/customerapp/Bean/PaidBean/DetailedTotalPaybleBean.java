/*
 * This is TotalPaybleBean's pair with its own Parcelable type. The constructor passes the parcel
 * unchanged to the parent, so all reading and writing of fields happens there.
 */
package com.ixrorex.customerapp.Bean.PaidBean;

import android.os.Parcel;

import com.ixrorex.customerapp.Bean.TotalPaybleBean;

/**
 * The same title and value pair as TotalPaybleBean, as a bill's details carry it.
 */
public class DetailedTotalPaybleBean extends TotalPaybleBean {

    protected DetailedTotalPaybleBean(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static creator when it unparcels the object, and newArray gives it
     * typed arrays of the requested size.
     */
    public static final Creator<DetailedTotalPaybleBean> CREATOR = new Creator<DetailedTotalPaybleBean>() {
        @Override
        public DetailedTotalPaybleBean createFromParcel(Parcel in) {
            return new DetailedTotalPaybleBean(in);
        }

        @Override
        public DetailedTotalPaybleBean[] newArray(int size) {
            return new DetailedTotalPaybleBean[size];
        }
    };
}
