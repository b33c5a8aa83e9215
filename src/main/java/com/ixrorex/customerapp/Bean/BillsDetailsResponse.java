/*
 * Holds one line of a bill's detail, which Gson reads from the JSON keys sn, product, rate, qty
 * and total, and lets that line travel between Android components as a Parcelable. Every value is
 * kept as a String, so any arithmetic on rate, quantity or total is left to the caller after
 * parsing. The Parcel constructor and writeToParcel share one fixed field order, and that shared
 * order is what lets CREATOR rebuild an equal copy.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillsDetailsResponse implements Parcelable {

    @SerializedName("sn")
    private String mStrSNo;
    @SerializedName("product")
    private String mStrProducts;
    @SerializedName("rate")
    private String mStrRate;
    @SerializedName("qty")
    private String mStrQty;
    @SerializedName("total")
    private String mStrAmount;

    /**
     * The Android framework uses this to rebuild instances from a Parcel; newArray only allocates,
     * so its slots start as null.
     */
    public static final Creator<BillsDetailsResponse> CREATOR = new Creator<BillsDetailsResponse>() {
        @Override
        public BillsDetailsResponse createFromParcel(Parcel in) {
            return new BillsDetailsResponse(in);
        }

        @Override
        public BillsDetailsResponse[] newArray(int size) {
            return new BillsDetailsResponse[size];
        }
    };

    /**
     * Reads the five strings in exactly the order writeToParcel wrote them: serial number,
     * product, rate, quantity, total. Reordering either side would put each value into the wrong
     * field.
     */
    public BillsDetailsResponse(Parcel in) {
        mStrSNo = in.readString();
        mStrProducts = in.readString();
        mStrRate = in.readString();
        mStrQty = in.readString();
        mStrAmount = in.readString();
    }

    /**
     * Sets only the product text; the other four fields stay null until their setters run.
     */
    public BillsDetailsResponse(String mStrProducts) {
        this.mStrProducts = mStrProducts;
    }

    public String getmStrSNo() {
        return mStrSNo;
    }

    public void setmStrSNo(String mStrSNo) {
        this.mStrSNo = mStrSNo;
    }

    public String getmStrProducts() {
        return mStrProducts;
    }

    public void setmStrProducts(String mStrProducts) {
        this.mStrProducts = mStrProducts;
    }

    public String getmStrRate() {
        return mStrRate;
    }

    public void setmStrRate(String mStrRate) {
        this.mStrRate = mStrRate;
    }

    public String getmStrQty() {
        return mStrQty;
    }

    public void setmStrQty(String mStrQty) {
        this.mStrQty = mStrQty;
    }

    public String getmStrAmount() {
        return mStrAmount;
    }

    public void setmStrAmount(String mStrAmount) {
        this.mStrAmount = mStrAmount;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as a nullable string, so null values survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStrSNo);
        dest.writeString(mStrProducts);
        dest.writeString(mStrRate);
        dest.writeString(mStrQty);
        dest.writeString(mStrAmount);
    }
}
