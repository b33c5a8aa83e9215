/*
 * Represents a label and a value, both Strings, which Gson reads from the title and value keys and
 * which are copied through a Parcel when handed between Android components. Round-tripping depends
 * on the constructor reading the title and then the value, the same order in which writeToParcel
 * writes them.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalPendingBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    /**
     * This is the framework entry point for unparcelling; newArray returns an array whose elements
     * are all null.
     */
    public static final Creator<TotalPendingBean> CREATOR = new Creator<TotalPendingBean>() {
        @Override
        public TotalPendingBean createFromParcel(Parcel in) {
            return new TotalPendingBean(in);
        }

        @Override
        public TotalPendingBean[] newArray(int size) {
            return new TotalPendingBean[size];
        }
    };

    protected TotalPendingBean(Parcel in) {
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
