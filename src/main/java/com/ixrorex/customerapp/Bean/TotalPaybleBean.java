/*
 * Keeps a title string and a value string that Gson fills from the title and value keys; the value
 * is text, so any sum or comparison needs parsing first. As a Parcelable it writes the title and
 * then the value, and the Parcel constructor reads them back in the same order.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalPaybleBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    public static final Creator<TotalPaybleBean> CREATOR = new Creator<TotalPaybleBean>() {
        @Override
        public TotalPaybleBean createFromParcel(Parcel in) {
            return new TotalPaybleBean(in);
        }

        @Override
        public TotalPaybleBean[] newArray(int size) {
            return new TotalPaybleBean[size];
        }
    };

    protected TotalPaybleBean(Parcel in) {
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

    /**
     * Returning 0 tells the framework the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
