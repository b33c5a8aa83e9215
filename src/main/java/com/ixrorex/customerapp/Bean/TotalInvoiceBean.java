/*
 * Stores one title and value pair as Strings, which Gson maps from the keys title and value, with
 * Parcelable support for handing it to another Android component. writeToParcel writes the title
 * before the value and the Parcel constructor reads them back in that order, so the two must
 * change together.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalInvoiceBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    public static final Creator<TotalInvoiceBean> CREATOR = new Creator<TotalInvoiceBean>() {
        @Override
        public TotalInvoiceBean createFromParcel(Parcel in) {
            return new TotalInvoiceBean(in);
        }

        @Override
        public TotalInvoiceBean[] newArray(int size) {
            return new TotalInvoiceBean[size];
        }
    };

    protected TotalInvoiceBean(Parcel in) {
        mTitle = in.readString();
        value = in.readString();
    }

    /**
     * A null title or value is written as a null string and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(value);


    }


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
