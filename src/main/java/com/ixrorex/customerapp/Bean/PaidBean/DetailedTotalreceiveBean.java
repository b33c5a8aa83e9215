/*
 * This is TotalreceiveBean's pair with its own Parcelable type. The constructor passes the parcel
 * unchanged to the parent, so all reading and writing of fields happens there.
 */
package com.ixrorex.customerapp.Bean.PaidBean;

import android.os.Parcel;

import com.ixrorex.customerapp.Bean.TotalreceiveBean;

/**
 * The same title and value pair as TotalreceiveBean, as a bill's details carry it.
 */
public class DetailedTotalreceiveBean extends TotalreceiveBean {

    protected DetailedTotalreceiveBean(Parcel in) {
        super(in);
    }

    /**
     * Android looks up this static creator when it unparcels the object, and newArray gives it
     * typed arrays of the requested size.
     */
    public static final Creator<DetailedTotalreceiveBean> CREATOR = new Creator<DetailedTotalreceiveBean>() {
        @Override
        public DetailedTotalreceiveBean createFromParcel(Parcel in) {
            return new DetailedTotalreceiveBean(in);
        }

        @Override
        public DetailedTotalreceiveBean[] newArray(int size) {
            return new DetailedTotalreceiveBean[size];
        }
    };
}
