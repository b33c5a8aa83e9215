/*
 * Holds a title and value pair of Strings, which Gson fills from the title and value keys, and is
 * Parcelable so it can cross component boundaries. Either field may be null when its key is
 * missing; writeToParcel and the Parcel constructor carry such nulls through and keep the
 * title-then-value order.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TotalearlyDiscBean implements Parcelable {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private  String value;


    public static final Creator<TotalearlyDiscBean> CREATOR = new Creator<TotalearlyDiscBean>() {
        @Override
        public TotalearlyDiscBean createFromParcel(Parcel in) {
            return new TotalearlyDiscBean(in);
        }

        @Override
        public TotalearlyDiscBean[] newArray(int size) {
            return new TotalearlyDiscBean[size];
        }
    };

    protected TotalearlyDiscBean(Parcel in) {
        mTitle = in.readString();
        value = in.readString();
    }

    /**
     * The order here must match the Parcel constructor: title first, then value, or the two fields
     * swap on the way back.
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
