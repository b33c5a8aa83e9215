/*
 * Holds one order row as four plain strings for date, invoice, status and amount, set and read
 * through its accessors. Unlike the other beans, it has no SerializedName annotations and no
 * Parcelable support.
 */
package com.ixrorex.customerapp.Bean;

public class OrderBean {

    private  String mStrDate;
    private  String mStrInvoice;
    private String mStrStatus;
    /**
     * The amount is text, so totals across orders need parsing by the caller.
     */
    private String mStrAmount;

    public String getmStrDate() {
        return mStrDate;
    }

    public void setmStrDate(String mStrDate) {
        this.mStrDate = mStrDate;
    }

    public String getmStrInvoice() {
        return mStrInvoice;
    }

    public void setmStrInvoice(String mStrInvoice) {
        this.mStrInvoice = mStrInvoice;
    }

    public String getmStrStatus() {
        return mStrStatus;
    }

    public void setmStrStatus(String mStrStatus) {
        this.mStrStatus = mStrStatus;
    }
    public String getmStrAmount() {
        return mStrAmount;
    }

    public void setmStrAmount(String mStrAmount) {
        this.mStrAmount = mStrAmount;
    }
}
