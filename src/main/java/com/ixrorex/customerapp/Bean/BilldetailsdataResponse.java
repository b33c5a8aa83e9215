/*
 * Holds one voucher's details as Gson parses them from JSON, and lets them be passed between
 * Android components as a Parcelable. Gson fills each field from the JSON key in its
 * @SerializedName. The Parcel constructor and writeToParcel copy the same fields in one fixed
 * order, and both must keep that order. The nested addval and total beans are Parcelables
 * themselves, so writing this object also writes each of them through its own writeToParcel.
 * BillsBean holds an instance under its billdetails key, so this object is also parceled whenever
 * a BillsBean is.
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

public class BilldetailsdataResponse implements Parcelable {

    @SerializedName("voucherid")
    private String voucherid;

    @SerializedName("voucherlink")
    private String voucherlink;

    /**
     * The JSON key vouchernum fills a field named billinvoice, so getBillinvoice returns whatever
     * the server sent under vouchernum. In the same way, voucherdate fills billdate and
     * voucherpaid fills billpaid.
     */
    @SerializedName("vouchernum")
    private String billinvoice;

    @SerializedName("voucherdate")
    private String billdate;

    @SerializedName("voucherpaid")
    private String billpaid;

    private ArrayList<BillsDetailsResponse> mBillsReports;

    @SerializedName("voucherdetails")
    private ArrayList<BillsDetailsResponse> mBillsReportsForBill;

    @SerializedName("vouchertotal")
    private String billtotal;

    /**
     * Each voucheraddvalN key maps to its own bean type, and the getters and setters follow the
     * same numbering.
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

    @SerializedName("voucheraddval10")
    private billaddval10 billaddval10;

    @SerializedName("voucheraddval11")
    private billaddval11 billaddval11;

    @SerializedName("voucheraddval12")
    private billaddval12 billaddval12;

    @SerializedName("voucheraddval13")
    private billaddval13 billaddval13;

    @SerializedName("voucheraddval14")
    private billaddval4 billaddval14;

    @SerializedName("voucheraddval15")
    private billaddval15 billaddval15;


    /**
     * This field is declared last but parceled between billaddval8 and billaddval10. The Parcel
     * follows the order used in the constructor and writeToParcel, not the order of declaration.
     */
    @SerializedName("voucheraddval9")
    private billaddval9 billaddval9;

    /**
     * The five total beans are written to and read from the Parcel last, in the order declared
     * here.
     */
    @SerializedName("earlydiscamount")
    private DetailedTotalearlyDiscBean mTotalearlyDiscBean;

    @SerializedName("intersetchargeamount")
    private DetailedTotalInsetChargetBean mTotalInsetChargetBean;

    @SerializedName("payableamount")
    private DetailedTotalPaybleBean mTotalPaybleBean;

    @SerializedName("pendingamount")
    private DetailedTotalPendingBean mTotalPendingBean;

    @SerializedName("receiveamount")
    private DetailedTotalreceiveBean mTotalreceiveBean;

    /**
     * Rebuilds an instance from a Parcel by reading values in the exact order writeToParcel wrote
     * them. A Parcel stores no field names, so a read added, moved or removed without the matching
     * write puts every later value into the wrong field.
     */
    protected BilldetailsdataResponse(Parcel in) {
        voucherid = in.readString();
        voucherlink = in.readString();
        billinvoice = in.readString();
        billdate = in.readString();
        billpaid = in.readString();
        // createTypedArrayList returns null when a null list was written. Otherwise it returns a
        // new list and builds each element through BillsDetailsResponse.CREATOR.
        mBillsReports = in.createTypedArrayList(BillsDetailsResponse.CREATOR);
        mBillsReportsForBill = in.createTypedArrayList(BillsDetailsResponse.CREATOR);
        billtotal = in.readString();
        // readParcelable reads the class name that writeParcelable stored and loads that class
        // with the given class loader. A null that was written reads back as null, so any addval
        // bean may be absent.
        billaddval1 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval1.class.getClassLoader());
        billaddval2 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval2.class.getClassLoader());
        billaddval3 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval3.class.getClassLoader());
        billaddval4 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval4.class.getClassLoader());
        billaddval5 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval5.class.getClassLoader());
        billaddval6 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval6.class.getClassLoader());
        billaddval7 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval7.class.getClassLoader());
        billaddval8 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval8.class.getClassLoader());
        // This read must stay here, after billaddval8, to match the write position in
        // writeToParcel.
        billaddval9 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval9.class.getClassLoader());
        billaddval10 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval10.class.getClassLoader());
        billaddval11 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval11.class.getClassLoader());
        billaddval12 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval12.class.getClassLoader());
        billaddval13 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval13.class.getClassLoader());
        billaddval14 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval4.class.getClassLoader());
        billaddval15 = in.readParcelable(com.ixrorex.customerapp.Bean.billaddval15.class.getClassLoader());
        mTotalearlyDiscBean = in.readParcelable(DetailedTotalearlyDiscBean.class.getClassLoader());
        mTotalInsetChargetBean = in.readParcelable(DetailedTotalInsetChargetBean.class.getClassLoader());
        mTotalPaybleBean = in.readParcelable(DetailedTotalPaybleBean.class.getClassLoader());
        mTotalPendingBean = in.readParcelable(DetailedTotalPendingBean.class.getClassLoader());
        mTotalreceiveBean = in.readParcelable(DetailedTotalreceiveBean.class.getClassLoader());
    }


    /**
     * Writes each field in the order the Parcel constructor reads it, so the two methods must be
     * changed together. The flags value is passed unchanged to every nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(voucherid);
        dest.writeString(voucherlink);
        dest.writeString(billinvoice);
        dest.writeString(billdate);
        dest.writeString(billpaid);
        // writeTypedList writes the size and then each element, or a null marker for a null list.
        // For example, an empty list reads back as an empty list, while a null list reads back as
        // null.
        dest.writeTypedList(mBillsReports);
        dest.writeTypedList(mBillsReportsForBill);
        dest.writeString(billtotal);
        // writeParcelable stores the class name and then calls the bean's own writeToParcel, so
        // the nested fields sit inline in this same Parcel.
        dest.writeParcelable(billaddval1, flags);
        dest.writeParcelable(billaddval2, flags);
        dest.writeParcelable(billaddval3, flags);
        dest.writeParcelable(billaddval4, flags);
        dest.writeParcelable(billaddval5, flags);
        dest.writeParcelable(billaddval6, flags);
        dest.writeParcelable(billaddval7, flags);
        dest.writeParcelable(billaddval8, flags);
        dest.writeParcelable(billaddval9, flags);
        dest.writeParcelable(billaddval10, flags);
        dest.writeParcelable(billaddval11, flags);
        dest.writeParcelable(billaddval12, flags);
        dest.writeParcelable(billaddval13, flags);
        dest.writeParcelable(billaddval14, flags);
        dest.writeParcelable(billaddval15, flags);
        dest.writeParcelable(mTotalearlyDiscBean, flags);
        dest.writeParcelable(mTotalInsetChargetBean, flags);
        dest.writeParcelable(mTotalPaybleBean, flags);
        dest.writeParcelable(mTotalPendingBean, flags);
        dest.writeParcelable(mTotalreceiveBean, flags);
    }

    /**
     * Android finds this static field by its name when it unparcels the class. createFromParcel
     * hands off to the protected constructor. newArray only allocates an array, so newArray(3)
     * gives three null slots.
     */
    public static final Creator<BilldetailsdataResponse> CREATOR = new Creator<BilldetailsdataResponse>() {
        @Override
        public BilldetailsdataResponse createFromParcel(Parcel in) {
            return new BilldetailsdataResponse(in);
        }

        @Override
        public BilldetailsdataResponse[] newArray(int size) {
            return new BilldetailsdataResponse[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The getters and setters below only return or replace the stored reference. Lists and nested
     * beans are shared with the caller, not copied.
     */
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
     * Returns the list as it is stored. It stays null unless Gson found an mBillsReports key, a
     * setter supplied a list, or a non-null list was unparceled.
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

    public com.ixrorex.customerapp.Bean.billaddval1 getBilladdval1() {
        return billaddval1;
    }

    public void setBilladdval1(com.ixrorex.customerapp.Bean.billaddval1 billaddval1) {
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

    public com.ixrorex.customerapp.Bean.billaddval15 getBilladdval15() {
        return billaddval15;
    }

    public void setBilladdval15(com.ixrorex.customerapp.Bean.billaddval15 billaddval15) {
        this.billaddval15 = billaddval15;
    }

    /**
     * The accessors for billaddval9 sit after those for 15, but they work like the other addval
     * accessors.
     */
    public com.ixrorex.customerapp.Bean.billaddval9 getBilladdval9() {
        return billaddval9;
    }

    public void setBilladdval9(com.ixrorex.customerapp.Bean.billaddval9 billaddval9) {
        this.billaddval9 = billaddval9;
    }

    /**
     * The total beans returned from here on are null when their JSON key was missing or a null
     * value was parceled.
     */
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
}
