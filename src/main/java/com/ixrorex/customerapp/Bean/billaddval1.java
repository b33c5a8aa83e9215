/*
 * Holds a title and value pair, both Strings, that Gson maps from the title and value keys into
 * mStrTitle and mValue, and that travels between Android components as a Parcelable. The Parcel
 * constructor reads the title and then the value, matching writeToParcel, and CREATOR routes
 * framework unparcelling to that constructor.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class billaddval1 implements Parcelable {

    @SerializedName("title")
    private String mStrTitle;
    @SerializedName("value")
    private String mValue;

    protected billaddval1(Parcel in) {
        mStrTitle = in.readString();
        mValue = in.readString();
    }



    public static final Creator<billaddval1> CREATOR = new Creator<billaddval1>() {
        @Override
        public billaddval1 createFromParcel(Parcel in) {
            return new billaddval1(in);
        }

        @Override
        public billaddval1[] newArray(int size) {
            return new billaddval1[size];
        }
    };

    public String getmStrTitle() {
        return mStrTitle;
    }

    public void setmStrTitle(String mStrTitle) {
        this.mStrTitle = mStrTitle;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
@Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and come back as null, keeping the title-then-value
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStrTitle);
        dest.writeString(mValue);
    }
}
