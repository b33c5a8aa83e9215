/*
 * Holds one bill or voucher entry as Gson parses it from JSON, with a nested voucherdetailsdata
 * object and a BilldetailsdataResponse under the billdetails key. It implements Parcelable so the
 * entry can be passed between Android components. The Parcel constructor and writeToParcel copy
 * the same twenty-six fields in one shared order. linenumber is the only int among them, and the
 * two nested objects come last and parcel themselves. Six fields have two accessor pairs, with and
 * without an m prefix, that read and write the same field.
 */
package com.ixrorex.customerapp.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillsBean implements Parcelable {

    @SerializedName("billamount")
    private String mBillamount;

    @SerializedName("billdate")
    private String mBilldate;

    /**
     * The voucherid key fills mBillid, so getBillid and getmBillid both return the value sent
     * under voucherid.
     */
    @SerializedName("voucherid")
    private String mBillid;

    @SerializedName("billinvoice")
    private String mBillinvoice;

    @SerializedName("billkey")
    private String mBillkey;

    @SerializedName("billpaid")
    private String mBillpaid;

    @SerializedName("voucherlink")
    private String billlink;

    @SerializedName("vouchersharelink")
    private String vouchersharelink;

    @SerializedName("voucherkey")
    private String voucherkey;

    @SerializedName("voucherdate")
    private String voucherdate;

    @SerializedName("vouchernum")
    private String vouchernum;

    @SerializedName("voucheramount")
    private String voucheramount;

    @SerializedName("vouchertype")
    private String vouchertype;

    @SerializedName("new")
    private String colorcode;

    @SerializedName("shipmentstatus")
    private String shipmentstatus;

    @SerializedName("ewaybillnum")
    private String ewaybillnum;

    @SerializedName("shippedby")
    private String shippedby;


    @SerializedName("billtotal")
    private String billtotal;

    @SerializedName("contact")
    private String contact;

    /**
     * The JSON key refnum fills docketno, so getDocketno returns the refnum value.
     */
    @SerializedName("refnum")
    private String docketno;


    @SerializedName("remark")
    private String remark;


    @SerializedName("packaging")
    private String packaging;

    /**
     * This is a primitive, so it is 0 rather than null when no value is supplied. It is the only
     * field parceled with writeInt and readInt.
     */
    @SerializedName("linenumber")
    private int linenumber;

    /**
     * Here the key voucherdetails maps to a plain String, while BilldetailsdataResponse maps the
     * same key to a list of BillsDetailsResponse.
     */
    @SerializedName("voucherdetails")
    private String voucherdetails;

    @SerializedName("voucherdetailsdata")
    private voucherdetailsdata voucherdetailsdata;

    /**
     * The billdetails key fills a full BilldetailsdataResponse, which is parceled inline after
     * voucherdetailsdata.
     */
    @SerializedName("billdetails")
    private BilldetailsdataResponse billdetailsdataResponse;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reordering one side without the
     * other shifts every later value into the wrong field; for example, swapping the linenumber
     * read with a string read would misplace the bytes that follow.
     */
    protected BillsBean(Parcel in) {
        mBillamount = in.readString();
        mBilldate = in.readString();
        mBillid = in.readString();
        mBillinvoice = in.readString();
        mBillkey = in.readString();
        mBillpaid = in.readString();
        billlink = in.readString();
        vouchersharelink = in.readString();
        voucherkey = in.readString();
        voucherdate = in.readString();
        vouchernum = in.readString();
        voucheramount = in.readString();
        vouchertype = in.readString();
        colorcode = in.readString();
        shipmentstatus = in.readString();
        ewaybillnum = in.readString();
        shippedby = in.readString();
        billtotal = in.readString();
        contact = in.readString();
        docketno = in.readString();
        remark = in.readString();
        packaging = in.readString();
        linenumber = in.readInt();
        voucherdetails = in.readString();
        // readParcelable loads each nested class by the name stored when it was written, and
        // returns null for a null that was written. The BilldetailsdataResponse is rebuilt through
        // its own CREATOR.
        voucherdetailsdata = in.readParcelable(com.ixrorex.customerapp.Bean.voucherdetailsdata.class.getClassLoader());
        billdetailsdataResponse = in.readParcelable(BilldetailsdataResponse.class.getClassLoader());
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The flags value is
     * passed on to both nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBillamount);
        dest.writeString(mBilldate);
        dest.writeString(mBillid);
        dest.writeString(mBillinvoice);
        dest.writeString(mBillkey);
        dest.writeString(mBillpaid);
        dest.writeString(billlink);
        dest.writeString(vouchersharelink);
        dest.writeString(voucherkey);
        dest.writeString(voucherdate);
        dest.writeString(vouchernum);
        dest.writeString(voucheramount);
        dest.writeString(vouchertype);
        dest.writeString(colorcode);
        dest.writeString(shipmentstatus);
        dest.writeString(ewaybillnum);
        dest.writeString(shippedby);
        dest.writeString(billtotal);
        dest.writeString(contact);
        dest.writeString(docketno);
        dest.writeString(remark);
        dest.writeString(packaging);
        dest.writeInt(linenumber);
        dest.writeString(voucherdetails);
        // writeParcelable writes the class name and then calls the nested object's own
        // writeToParcel, so all of that object's fields are stored inline here.
        dest.writeParcelable(voucherdetailsdata, flags);
        dest.writeParcelable(billdetailsdataResponse, flags);

    }

    /**
     * Android looks up this static field by name to unparcel a BillsBean, and createFromParcel
     * delegates to the protected constructor. newArray(n) returns n null slots.
     */
    public static final Creator<BillsBean> CREATOR = new Creator<BillsBean>() {
        @Override
        public BillsBean createFromParcel(Parcel in) {
            return new BillsBean(in);
        }

        @Override
        public BillsBean[] newArray(int size) {
            return new BillsBean[size];
        }
    };

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * getBillamount and getmBillamount, and the matching pairs down to getmBillpaid, all use the
     * same m-prefixed fields. A value set through either setter is therefore seen by both getters.
     */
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

    public String getBilltotal() {
        return billtotal;
    }

    public void setBilltotal(String billtotal) {
        this.billtotal = billtotal;
    }

    public void setBillpaid(String mBillpaid) {
        this.mBillpaid = mBillpaid;
    }

    public String getBilllink() {
        return billlink;
    }

    public void setBilllink(String billlink) {
        this.billlink = billlink;
    }

    public String getmBillamount() {
        return mBillamount;
    }

    public void setmBillamount(String mBillamount) {
        this.mBillamount = mBillamount;
    }

    public String getmBilldate() {
        return mBilldate;
    }

    public void setmBilldate(String mBilldate) {
        this.mBilldate = mBilldate;
    }

    public String getmBillid() {
        return mBillid;
    }

    public void setmBillid(String mBillid) {
        this.mBillid = mBillid;
    }

    public String getmBillinvoice() {
        return mBillinvoice;
    }

    public void setmBillinvoice(String mBillinvoice) {
        this.mBillinvoice = mBillinvoice;
    }

    public String getmBillkey() {
        return mBillkey;
    }

    public void setmBillkey(String mBillkey) {
        this.mBillkey = mBillkey;
    }

    public String getmBillpaid() {
        return mBillpaid;
    }

    public void setmBillpaid(String mBillpaid) {
        this.mBillpaid = mBillpaid;
    }

    public String getVoucherkey() {
        return voucherkey;
    }

    public void setVoucherkey(String voucherkey) {
        this.voucherkey = voucherkey;
    }

    public String getVoucherdate() {
        return voucherdate;
    }

    public void setVoucherdate(String voucherdate) {
        this.voucherdate = voucherdate;
    }

    public String getVouchernum() {
        return vouchernum;
    }

    public void setVouchernum(String vouchernum) {
        this.vouchernum = vouchernum;
    }

    public String getVoucheramount() {
        return voucheramount;
    }

    public void setVoucheramount(String voucheramount) {
        this.voucheramount = voucheramount;
    }

    public String getVouchertype() {
        return vouchertype;
    }

    public void setVouchertype(String vouchertype) {
        this.vouchertype = vouchertype;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public String getShipmentstatus() {
        return shipmentstatus;
    }

    public void setShipmentstatus(String shipmentstatus) {
        this.shipmentstatus = shipmentstatus;
    }

    public String getEwaybillnum() {
        return ewaybillnum;
    }

    public void setEwaybillnum(String ewaybillnum) {
        this.ewaybillnum = ewaybillnum;
    }

    public String getShippedby() {
        return shippedby;
    }

    public void setShippedby(String shippedby) {
        this.shippedby = shippedby;
    }


    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDocketno() {
        return docketno;
    }

    public void setDocketno(String docketno) {
        this.docketno = docketno;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPackaging() {
        return packaging;
    }

    public void setPackaging(String packaging) {
        this.packaging = packaging;
    }

    /**
     * Returns 0 when Gson found no linenumber key or the value was never set.
     */
    public int getLinenumber() {
        return linenumber;
    }

    public void setLinenumber(int linenumber) {
        this.linenumber = linenumber;
    }

    public String getVoucherdetails() {
        return voucherdetails;
    }

    public void setVoucherdetails(String voucherdetails) {
        this.voucherdetails = voucherdetails;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through it show up in
     * this bean.
     */
    public com.ixrorex.customerapp.Bean.voucherdetailsdata getVoucherdetailsdata() {
        return voucherdetailsdata;
    }

    public void setVoucherdetailsdata(com.ixrorex.customerapp.Bean.voucherdetailsdata voucherdetailsdata) {
        this.voucherdetailsdata = voucherdetailsdata;
    }

    public String getVouchersharelink() {
        return vouchersharelink;
    }

    public void setVouchersharelink(String vouchersharelink) {
        this.vouchersharelink = vouchersharelink;
    }


    /**
     * Returns the nested details as they were parsed or unparceled. It is null when the
     * billdetails key was absent or a null was parceled.
     */
    public BilldetailsdataResponse getBilldetailsdataResponse() {
        return billdetailsdataResponse;
    }

    public void setBilldetailsdataResponse(BilldetailsdataResponse billdetailsdataResponse) {
        this.billdetailsdataResponse = billdetailsdataResponse;
    }
}
