/*
 * Holds an account summary that Gson reads from the JSON keys owner, balance, voucherlink,
 * shipmentdetails, outstanding, overduebills, balancetitle, welcome, the six count keys and
 * estore, and passes it between Android components as a Parcelable. Most values are strings,
 * including the counts, while shipmentdetails, outstanding and overduebills are ints. The Parcel
 * constructor and writeToParcel must walk the fields in the same order, which is not the
 * declaration order: eleven strings, then the three ints, then estore. The only constructor shown
 * is the protected Parcel one, which CREATOR calls.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Owner implements Parcelable {

    @SerializedName("owner")
    private String owner;
    @SerializedName("balance")
    private String balance;

    @SerializedName("voucherlink")
    private String mVoucherLink;

    /**
     * These three ints default to 0 when their keys are absent, unlike the string fields, which
     * stay null.
     */
    @SerializedName("shipmentdetails")
    private int shipmentdetails;

    @SerializedName("outstanding")
    private int outstanding;

    @SerializedName("overduebills")
    private int overduebills;

    @SerializedName("balancetitle")
    private String balancetitle;

    @SerializedName("welcome")
    private String welcome;



    /**
     * The counts arrive as strings, so a caller wanting numbers must parse them and handle null or
     * non-numeric text.
     */
    @SerializedName("paymentcount")
    private String paymentcount;

    @SerializedName("shipmentcount")
    private String shipmentcount;

    @SerializedName("billcount")
    private String billcount;

    @SerializedName("overduebillscount")
    private String overduebillscount;

    @SerializedName("outstandingcount")
    private String outstandingcount;

    @SerializedName("myledgercount")
    private String myledgercount;

    @SerializedName("estore")
    private String estore;




    /**
     * Lets the Android framework recreate an Owner from a Parcel; newArray returns an array of
     * nulls.
     */
    public static final Creator<Owner> CREATOR = new Creator<Owner>() {
        @Override
        public Owner createFromParcel(Parcel in) {
            return new Owner(in);
        }

        @Override
        public Owner[] newArray(int size) {
            return new Owner[size];
        }
    };

    /**
     * Reads in write order, not declaration order: owner, balance, balancetitle, welcome, voucher
     * link, the six count strings, then the three ints, then estore last. Moving any read would
     * shift every later value into the wrong field, or mix ints and strings.
     */
    protected Owner(Parcel in) {

          owner = in.readString();
        balance = in.readString();
        balancetitle = in.readString();
        welcome = in.readString();
        mVoucherLink = in.readString();
        paymentcount = in.readString();
        shipmentcount= in.readString();
        billcount  = in.readString();
        overduebillscount = in.readString();
        outstandingcount = in.readString();
        myledgercount= in.readString();
        // These are read with readInt to match writeInt; reading them as strings would misalign
        // everything after them.
        shipmentdetails= in.readInt();
        outstanding= in.readInt();
        overduebills= in.readInt();
        estore = in.readString();



    }


    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getmVoucherLink() {
        return mVoucherLink;
    }

    public void setmVoucherLink(String mVoucherLink) {
        this.mVoucherLink = mVoucherLink;
    }


    public int getShipmentdetails() {
        return shipmentdetails;
    }

    public void setShipmentdetails(int shipmentdetails) {
        this.shipmentdetails = shipmentdetails;
    }

    public int getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(int outstanding) {
        this.outstanding = outstanding;
    }

    public int getOverduebills() {
        return overduebills;
    }

    public void setOverduebills(int overduebills) {
        this.overduebills = overduebills;
    }

    public String getBalancetitle() {
        return balancetitle;
    }

    public void setBalancetitle(String balancetitle) {
        this.balancetitle = balancetitle;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getPaymentcount() {
        return paymentcount;
    }

    public void setPaymentcount(String paymentcount) {
        this.paymentcount = paymentcount;
    }

    public String getShipmentcount() {
        return shipmentcount;
    }

    public void setShipmentcount(String shipmentcount) {
        this.shipmentcount = shipmentcount;
    }

    public String getBillcount() {
        return billcount;
    }

    public void setBillcount(String billcount) {
        this.billcount = billcount;
    }

    public String getOverduebillscount() {
        return overduebillscount;
    }

    public void setOverduebillscount(String overduebillscount) {
        this.overduebillscount = overduebillscount;
    }

    public String getOutstandingcount() {
        return outstandingcount;
    }

    public void setOutstandingcount(String outstandingcount) {
        this.outstandingcount = outstandingcount;
    }

    public String getMyledgercount() {
        return myledgercount;
    }

    public void setMyledgercount(String myledgercount) {
        this.myledgercount = myledgercount;
    }

    public String getEstore() {
        return estore;
    }

    public void setEstore(String estore) {
        this.estore = estore;
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this sequence identical to the Parcel constructor. A field added to one side needs the
     * same position on the other, for example appended after estore on both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeString(balance);
        dest.writeString(balancetitle);
        dest.writeString(welcome);
        dest.writeString(mVoucherLink);
        dest.writeString(paymentcount);
        dest.writeString(shipmentcount);
        dest.writeString(billcount);
        dest.writeString(overduebillscount);
        dest.writeString(outstandingcount);
        dest.writeString(myledgercount);
        dest.writeInt(shipmentdetails);
        dest.writeInt(outstanding);
        dest.writeInt(overduebills);
        dest.writeString(estore);

    }
}
