/*
 * Holds one bill record, which Gson fills from the JSON keys billamount, billdate, billid,
 * billinvoice, billkey and billpaid, each kept as a String. The getters and setters drop the m
 * prefix of the fields but otherwise pass values straight through, and a key missing from the JSON
 * leaves its field null.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("billamount")
    private String mBillamount;
    @SerializedName("billdate")
    private String mBilldate;
    @SerializedName("billid")
    private String mBillid;
    @SerializedName("billinvoice")
    private String mBillinvoice;
    @SerializedName("billkey")
    private String mBillkey;

    /**
     * The paid state is text, so the caller decides how to read its value.
     */
    @SerializedName("billpaid")
    private String mBillpaid;

    public String getBillamount() {
        return mBillamount;
    }

    public void setBillamount(String mBillamount) {
        this.mBillamount = mBillamount;
    }

    public String getBilldate() {
        return mBilldate;
    }

    public void setBilldate(String mBilldate) {
        this.mBilldate = mBilldate;
    }

    public String getBillid() {
        return mBillid;
    }

    public void setBillid(String mBillid) {
        this.mBillid = mBillid;
    }

    public String getBillinvoice() {
        return mBillinvoice;
    }

    public void setBillinvoice(String mBillinvoice) {
        this.mBillinvoice = mBillinvoice;
    }

    public String getBillkey() {
        return mBillkey;
    }

    public void setBillkey(String mBillkey) {
        this.mBillkey = mBillkey;
    }

    public String getBillpaid() {
        return mBillpaid;
    }

    public void setBillpaid(String mBillpaid) {
        this.mBillpaid = mBillpaid;
    }
}
