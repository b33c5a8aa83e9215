/*
 * Stores one title and value pair as Strings, which Gson maps from the title and value keys. It
 * implements Parcelable by writing the title and then the value and reading them back in the same
 * order, so an unparcelled copy holds the same two strings; the value stays text and is not parsed
 * here.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalreceiveBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    public static final Creator<TotalreceiveBean> CREATOR = new Creator<TotalreceiveBean>() {
        @Override
        public TotalreceiveBean createFromParcel(Parcel in) {
            return new TotalreceiveBean(in);
        }

        @Override
        public TotalreceiveBean[] newArray(int size) {
            return new TotalreceiveBean[size];
        }
    };

    /**
     * Reads the title before the value to mirror writeToParcel.
     */
    protected TotalreceiveBean(Parcel in) {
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
