/*
 * Carries a labelled amount as a title string and a value string, which Gson fills from the title
 * and value keys, and is Parcelable so it can be placed in an Intent or Bundle. Both strings go
 * into the Parcel title first and come back in that same order; swapping either side would swap
 * the two fields.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalInvoiceAmountBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    public static final Creator<TotalInvoiceAmountBean> CREATOR = new Creator<TotalInvoiceAmountBean>() {
        @Override
        public TotalInvoiceAmountBean createFromParcel(Parcel in) {
            return new TotalInvoiceAmountBean(in);
        }

        @Override
        public TotalInvoiceAmountBean[] newArray(int size) {
            return new TotalInvoiceAmountBean[size];
        }
    };

    /**
     * This constructor is protected, so code outside the package reaches it only through CREATOR
     * or a subclass.
     */
    protected TotalInvoiceAmountBean(Parcel in) {
        mTitle = in.readString();
        value = in.readString();
    }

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
