/*
 * Holds one title and value pair, each a String, that Gson reads from the JSON keys title and
 * value and that can be passed between Android components as a Parcelable. The Parcel constructor
 * reads the title and then the value, matching writeToParcel, so CREATOR rebuilds the same pair.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalInsetChargetBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    /**
     * newArray only allocates null slots; createFromParcel does the actual reading through the
     * protected constructor.
     */
    public static final Creator<TotalInsetChargetBean> CREATOR = new Creator<TotalInsetChargetBean>() {
        @Override
        public TotalInsetChargetBean createFromParcel(Parcel in) {
            return new TotalInsetChargetBean(in);
        }

        @Override
        public TotalInsetChargetBean[] newArray(int size) {
            return new TotalInsetChargetBean[size];
        }
    };

    protected TotalInsetChargetBean(Parcel in) {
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
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
