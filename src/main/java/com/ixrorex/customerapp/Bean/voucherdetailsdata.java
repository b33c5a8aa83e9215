/*
 * Holds one voucher's detail record as Gson reads it from JSON, and lets that record pass between
 * Android components as a Parcelable. Gson fills the fields through their @SerializedName keys,
 * and several keys differ from the Java field names. writeToParcel and the Parcel constructor copy
 * the same fields in one fixed sequence, so the constructor's read order must match the write
 * order exactly. Getters and setters read and replace each field directly, with no copying or
 * checks.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrorex.customerapp.Bean.PaidBean.DetailedTotalInsetChargetBean;
import com.ixrorex.customerapp.Bean.PaidBean.DetailedTotalPaybleBean;
import com.ixrorex.customerapp.Bean.PaidBean.DetailedTotalPendingBean;
import com.ixrorex.customerapp.Bean.PaidBean.DetailedTotalearlyDiscBean;
import com.ixrorex.customerapp.Bean.PaidBean.DetailedTotalreceiveBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class voucherdetailsdata implements Parcelable {
    @SerializedName("voucherid")
    private String voucherid;

    @SerializedName("voucherlink")
    private String voucherlink;

    /**
     * The JSON key vouchernum lands in billinvoice, and this key plus the next three all map
     * voucher* names to bill* fields. Gson matches on the annotation string, so renaming the Java
     * field keeps parsing intact but changing the string does not.
     */
    @SerializedName("vouchernum")
    private String billinvoice;

    @SerializedName("voucherdate")
    private String billdate;

    @SerializedName("voucherpaid")
    private String billpaid;

    @SerializedName("vouchertotal")
    private String billtotal;

    /**
     * Fifteen numbered extra-value objects follow, each parsed from its own voucheraddvalN key.
     * They are nested objects rather than strings, so a key absent from the JSON leaves its field
     * null, and the parcel code carries that null through unchanged.
     */
    @SerializedName("voucheraddval1")
    private billaddval1 billaddval1;

    @SerializedName("voucheraddval2")
    private billaddval2 billaddval2;

    @SerializedName("voucheraddval3")
    private billaddval3 billaddval3;

    @SerializedName("voucheraddval4")
    private billaddval4 billaddval4;

    @SerializedName("voucheraddval5")
    private billaddval5 billaddval5;

    @SerializedName("voucheraddval6")
    private billaddval6 billaddval6;

    @SerializedName("voucheraddval7")
    private billaddval7 billaddval7;

    @SerializedName("voucheraddval8")
    private billaddval8 billaddval8;

    @SerializedName("voucheraddval9")
    private billaddval9 billaddval9;

    @SerializedName("voucheraddval10")
    private billaddval10 billaddval10;

    @SerializedName("voucheraddval11")
    private billaddval11 billaddval11;

    @SerializedName("voucheraddval12")
    private billaddval12 billaddval12;

    @SerializedName("voucheraddval13")
    private billaddval13 billaddval13;

    /**
     * Declared with the billaddval4 type, so its getter, setter and parcel read all work with that
     * type.
     */
    @SerializedName("voucheraddval14")
    private billaddval4 billaddval14;

    @SerializedName("voucheraddval15")
    private billaddval15 billaddval15;

    /**
     * Five summary totals, each a separate bean under its own JSON key. Their declaration order
     * here is not the order they are parcelled in; writeToParcel sets that order.
     */
    @SerializedName("receiveamount")
    private DetailedTotalreceiveBean mTotalreceiveBean;

    @SerializedName("payableamount")
    private DetailedTotalPaybleBean mTotalPaybleBean;

    @SerializedName("pendingamount")
    private DetailedTotalPendingBean mTotalPendingBean;

    @SerializedName("intersetchargeamount")
    private DetailedTotalInsetChargetBean mTotalInsetChargetBean;

    @SerializedName("earlydiscamount")
    private DetailedTotalearlyDiscBean mTotalearlyDiscBean;

    /**
     * Line items parsed from the JSON array under voucherdetails. The getter returns this same
     * list instance, so callers that modify it change this object.
     */
    @SerializedName("voucherdetails")
    private ArrayList<BillsDetailsResponse> mBillsReportsForBill;

    /**
     * setmBillsReports and the parcel constructor set this list. In the parcel it travels ahead of
     * mBillsReportsForBill.
     */
    private ArrayList<BillsDetailsResponse> mBillsReports;

    /**
     * Rebuilds an instance by reading values in the same sequence writeToParcel wrote them: five
     * strings, two typed lists, billtotal, the fifteen extra values, then the five totals. Parcel
     * reads are positional. If, for example, billtotal were moved before the lists here but not
     * there, the first list would be decoded from the string's bytes and every later read would
     * shift.
     */
    protected voucherdetailsdata(Parcel in) {
        voucherid = in.readString();
        voucherlink = in.readString();
        billinvoice = in.readString();
        billdate = in.readString();
        billpaid = in.readString();
        // createTypedArrayList returns null when the writer recorded a null list, so a voucher
        // sent without reports comes back with null rather than an empty list.
        mBillsReports = in.createTypedArrayList(BillsDetailsResponse.CREATOR);
        mBillsReportsForBill = in.createTypedArrayList(BillsDetailsResponse.CREATOR);
        // billtotal is read after the two lists, not with the other strings, because that is where
        // writeToParcel puts it.
        billtotal = in.readString();
        // Each nested value is read with the class loader of its declared type so its CREATOR can
        // be found. A null written on the other side reads back as null.
        billaddval1 = in.readParcelable(billaddval1.class.getClassLoader());
        billaddval2 = in.readParcelable(billaddval2.class.getClassLoader());
        billaddval3 = in.readParcelable(billaddval3.class.getClassLoader());
        billaddval4 = in.readParcelable(billaddval4.class.getClassLoader());
        billaddval5 = in.readParcelable(billaddval5.class.getClassLoader());
        billaddval6 = in.readParcelable(billaddval6.class.getClassLoader());
        billaddval7 = in.readParcelable(billaddval7.class.getClassLoader());
        billaddval8 = in.readParcelable(billaddval8.class.getClassLoader());
        billaddval9 = in.readParcelable(billaddval9.class.getClassLoader());
        billaddval10 = in.readParcelable(billaddval10.class.getClassLoader());
        billaddval11 = in.readParcelable(billaddval11.class.getClassLoader());
        billaddval12 = in.readParcelable(billaddval12.class.getClassLoader());
        billaddval13 = in.readParcelable(billaddval13.class.getClassLoader());
        billaddval14 = in.readParcelable(billaddval4.class.getClassLoader());
        billaddval15 = in.readParcelable(billaddval15.class.getClassLoader());
        // The totals are read in the order early discount, interest charge, payable, pending,
        // receive, matching the write order rather than the field declaration order.
        mTotalearlyDiscBean = in.readParcelable(DetailedTotalearlyDiscBean.class.getClassLoader());
        mTotalInsetChargetBean = in.readParcelable(DetailedTotalInsetChargetBean.class.getClassLoader());
        mTotalPaybleBean = in.readParcelable(DetailedTotalPaybleBean.class.getClassLoader());
        mTotalPendingBean = in.readParcelable(DetailedTotalPendingBean.class.getClassLoader());
        mTotalreceiveBean = in.readParcelable(DetailedTotalreceiveBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, for example when the object
     * travels in an Intent extra or a Bundle. It must stay public, static and named CREATOR.
     */
    public static final Creator<voucherdetailsdata> CREATOR = new Creator<voucherdetailsdata>() {
        @Override
        public voucherdetailsdata createFromParcel(Parcel in) {
            return new voucherdetailsdata(in);
        }

        @Override
        public voucherdetailsdata[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills the slots
            // itself.
            return new voucherdetailsdata[size];
        }
    };

    public String getVoucherid() {
        return voucherid;
    }

    public void setVoucherid(String voucherid) {
        this.voucherid = voucherid;
    }

    public String getVoucherlink() {
        return voucherlink;
    }

    public void setVoucherlink(String voucherlink) {
        this.voucherlink = voucherlink;
    }

    public String getBillinvoice() {
        return billinvoice;
    }

    public void setBillinvoice(String billinvoice) {
        this.billinvoice = billinvoice;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getBillpaid() {
        return billpaid;
    }

    public void setBillpaid(String billpaid) {
        this.billpaid = billpaid;
    }

    /**
     * Returns the stored list itself, not a copy. It is null if it was never set, or if null was
     * written to the parcel it came from.
     */
    public ArrayList<BillsDetailsResponse> getmBillsReports() {
        return mBillsReports;
    }

    public void setmBillsReports(ArrayList<BillsDetailsResponse> mBillsReports) {
        this.mBillsReports = mBillsReports;
    }

    public ArrayList<BillsDetailsResponse> getmBillsReportsForBill() {
        return mBillsReportsForBill;
    }

    public void setmBillsReportsForBill(ArrayList<BillsDetailsResponse> mBillsReportsForBill) {
        this.mBillsReportsForBill = mBillsReportsForBill;
    }

    public String getBilltotal() {
        return billtotal;
    }

    public void setBilltotal(String billtotal) {
        this.billtotal = billtotal;
    }

    public billaddval1 getBilladdval1() {
        return billaddval1;
    }

    public void setBilladdval1(billaddval1 billaddval1) {
        this.billaddval1 = billaddval1;
    }

    public billaddval2 getBilladdval2() {
        return billaddval2;
    }

    public void setBilladdval2(billaddval2 billaddval2) {
        this.billaddval2 = billaddval2;
    }

    public billaddval3 getBilladdval3() {
        return billaddval3;
    }

    public void setBilladdval3(billaddval3 billaddval3) {
        this.billaddval3 = billaddval3;
    }

    public billaddval4 getBilladdval4() {
        return billaddval4;
    }

    public void setBilladdval4(billaddval4 billaddval4) {
        this.billaddval4 = billaddval4;
    }

    public billaddval5 getBilladdval5() {
        return billaddval5;
    }

    public void setBilladdval5(billaddval5 billaddval5) {
        this.billaddval5 = billaddval5;
    }

    public billaddval6 getBilladdval6() {
        return billaddval6;
    }

    public void setBilladdval6(billaddval6 billaddval6) {
        this.billaddval6 = billaddval6;
    }

    public billaddval7 getBilladdval7() {
        return billaddval7;
    }

    public void setBilladdval7(billaddval7 billaddval7) {
        this.billaddval7 = billaddval7;
    }

    public billaddval8 getBilladdval8() {
        return billaddval8;
    }

    public void setBilladdval8(billaddval8 billaddval8) {
        this.billaddval8 = billaddval8;
    }

    public billaddval10 getBilladdval10() {
        return billaddval10;
    }

    public void setBilladdval10(billaddval10 billaddval10) {
        this.billaddval10 = billaddval10;
    }

    public billaddval11 getBilladdval11() {
        return billaddval11;
    }

    public void setBilladdval11(billaddval11 billaddval11) {
        this.billaddval11 = billaddval11;
    }

    public billaddval12 getBilladdval12() {
        return billaddval12;
    }

    public void setBilladdval12(billaddval12 billaddval12) {
        this.billaddval12 = billaddval12;
    }

    public billaddval13 getBilladdval13() {
        return billaddval13;
    }

    public void setBilladdval13(billaddval13 billaddval13) {
        this.billaddval13 = billaddval13;
    }

    public billaddval4 getBilladdval14() {
        return billaddval14;
    }

    public void setBilladdval14(billaddval4 billaddval14) {
        this.billaddval14 = billaddval14;
    }

    public billaddval15 getBilladdval15() {
        return billaddval15;
    }

    public void setBilladdval15(billaddval15 billaddval15) {
        this.billaddval15 = billaddval15;
    }

    public billaddval9 getBilladdval9() {
        return billaddval9;
    }

    public void setBilladdval9(billaddval9 billaddval9) {
        this.billaddval9 = billaddval9;
    }

    public DetailedTotalearlyDiscBean getmTotalearlyDiscBean() {
        return mTotalearlyDiscBean;
    }

    public void setmTotalearlyDiscBean(DetailedTotalearlyDiscBean mTotalearlyDiscBean) {
        this.mTotalearlyDiscBean = mTotalearlyDiscBean;
    }

    public DetailedTotalInsetChargetBean getmTotalInsetChargetBean() {
        return mTotalInsetChargetBean;
    }

    public void setmTotalInsetChargetBean(DetailedTotalInsetChargetBean mTotalInsetChargetBean) {
        this.mTotalInsetChargetBean = mTotalInsetChargetBean;
    }

    public DetailedTotalPaybleBean getmTotalPaybleBean() {
        return mTotalPaybleBean;
    }

    public void setmTotalPaybleBean(DetailedTotalPaybleBean mTotalPaybleBean) {
        this.mTotalPaybleBean = mTotalPaybleBean;
    }

    public DetailedTotalPendingBean getmTotalPendingBean() {
        return mTotalPendingBean;
    }

    public void setmTotalPendingBean(DetailedTotalPendingBean mTotalPendingBean) {
        this.mTotalPendingBean = mTotalPendingBean;
    }

    public DetailedTotalreceiveBean getmTotalreceiveBean() {
        return mTotalreceiveBean;
    }

    public void setmTotalreceiveBean(DetailedTotalreceiveBean mTotalreceiveBean) {
        this.mTotalreceiveBean = mTotalreceiveBean;
    }

    /**
     * Zero means no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(voucherid);
        parcel.writeString(voucherlink);
        parcel.writeString(billinvoice);
        parcel.writeString(billdate);
        parcel.writeString(billpaid);
        // writeTypedList records a null list with a marker so the reader can restore null.
        // Otherwise it writes the size followed by each element's own writeToParcel output.
        parcel.writeTypedList(mBillsReports);
        parcel.writeTypedList(mBillsReportsForBill);
        parcel.writeString(billtotal);
        // writeParcelable stores the concrete class name before the object's data. The reader uses
        // that name with the supplied class loader to find the right CREATOR.
        parcel.writeParcelable(billaddval1, i);
        parcel.writeParcelable(billaddval2, i);
        parcel.writeParcelable(billaddval3, i);
        parcel.writeParcelable(billaddval4, i);
        parcel.writeParcelable(billaddval5, i);
        parcel.writeParcelable(billaddval6, i);
        parcel.writeParcelable(billaddval7, i);
        parcel.writeParcelable(billaddval8, i);
        parcel.writeParcelable(billaddval9, i);
        parcel.writeParcelable(billaddval10, i);
        parcel.writeParcelable(billaddval11, i);
        parcel.writeParcelable(billaddval12, i);
        parcel.writeParcelable(billaddval13, i);
        parcel.writeParcelable(billaddval14, i);
        parcel.writeParcelable(billaddval15, i);
        // These five must stay in this order, because the constructor reads them back in exactly
        // this sequence.
        parcel.writeParcelable(mTotalearlyDiscBean, i);
        parcel.writeParcelable(mTotalInsetChargetBean, i);
        parcel.writeParcelable(mTotalPaybleBean, i);
        parcel.writeParcelable(mTotalPendingBean, i);
        parcel.writeParcelable(mTotalreceiveBean, i);
    }
}
