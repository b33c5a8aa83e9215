/*
 * Holds one response of the bill list, filled by Gson, which maps each JSON key named in
 * @SerializedName onto its private field, so the field names need not match the keys. The "result"
 * array becomes the bills list. "totalrecord" and "limit" are read as ints, "debit", "credit" and
 * "balance" are kept as strings, and each category total has its own bean. The accessors only read
 * and write fields, with no checks. A key missing from the JSON leaves its object field null and
 * its int field 0.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillResponse
{
  @SerializedName("status")
  private String mStatus;
  @SerializedName("msg")
  private String mMesage;
  /**
   * Count taken from "totalrecord"; it stays 0 if the key is absent.
   */
  @SerializedName("totalrecord")
  private int mTotalbill;
  /**
   * Null when "result" is absent, so callers must check it before adding its bills to a list.
   */
  @SerializedName("result")
  private ArrayList<BillsBean> mResult;
  @SerializedName("totalinvoiceamount")
  private TotalInvoiceAmountBean mTotalInvoiceAmountBean;
  @SerializedName("totalpayable")
  private TotalPaybleBean mTotalPaybleBean;
  @SerializedName("totalpending")
  private TotalPendingBean mTotalPendingBean;
  @SerializedName("totalreceive")
  private TotalreceiveBean mTotalreceiveBean;
  @SerializedName("totalinvoice")
  private TotalInvoiceBean mTotalInvoiceBean;
  @SerializedName("totalintersetcharge")
  private TotalInsetChargetBean mTotalInsetChargetBean;
  @SerializedName("totalearlydisc")
  private TotalearlyDiscBean mTotalearlyDiscBean;
  /**
   * Taken from "limit"; it is 0 if the key is absent.
   */
  @SerializedName("limit")
  private int mLimit;
  /**
   * Debit, credit and balance are kept as the JSON strings, with no parsing into numbers.
   */
  @SerializedName("debit")
  private String debit;
  @SerializedName("credit")
  private String credit;
  @SerializedName("balance")
  private String balance;

    public TotalearlyDiscBean getmTotalearlyDiscBean() {
        return mTotalearlyDiscBean;
    }

    public void setmTotalearlyDiscBean(TotalearlyDiscBean mTotalearlyDiscBean) {
        this.mTotalearlyDiscBean = mTotalearlyDiscBean;
    }

    public TotalInsetChargetBean getmTotalInsetChargetBean() {
        return mTotalInsetChargetBean;
    }

    public void setmTotalInsetChargetBean(TotalInsetChargetBean mTotalInsetChargetBean) {
        this.mTotalInsetChargetBean = mTotalInsetChargetBean;
    }

    public TotalInvoiceAmountBean getmTotalInvoiceAmountBean() {
    return mTotalInvoiceAmountBean;
  }

  public void setmTotalInvoiceAmountBean(TotalInvoiceAmountBean mTotalInvoiceAmountBean) {
    this.mTotalInvoiceAmountBean = mTotalInvoiceAmountBean;
  }

  public TotalPaybleBean getmTotalPaybleBean() {
    return mTotalPaybleBean;
  }

  public void setmTotalPaybleBean(TotalPaybleBean mTotalPaybleBean) {
    this.mTotalPaybleBean = mTotalPaybleBean;
  }

  public TotalInvoiceBean getmTotalInvoiceBean() {
    return mTotalInvoiceBean;
  }

  public void setmTotalInvoiceBean(TotalInvoiceBean mTotalInvoiceBean) {
    this.mTotalInvoiceBean = mTotalInvoiceBean;
  }

  public TotalPendingBean getmTotalPendingBean() {
    return mTotalPendingBean;
  }

  public void setmTotalPendingBean(TotalPendingBean mTotalPendingBean) {
    this.mTotalPendingBean = mTotalPendingBean;
  }

  public TotalreceiveBean getmTotalreceiveBean() {
    return mTotalreceiveBean;
  }

  public void setmTotalreceiveBean(TotalreceiveBean mTotalreceiveBean) {
    this.mTotalreceiveBean = mTotalreceiveBean;
  }

  public int getLimit() {
    return mLimit;
  }

  public void setLimit(int mLimit) {
    this.mLimit = mLimit;
  }

  /**
   * Returns the stored list itself, so changes made through it also change this response.
   */
  public ArrayList<BillsBean> getResult() {
    return mResult;
  }

  public void setResult(ArrayList<BillsBean> mResult) {
    this.mResult = mResult;
  }

  public String getStatus() {
    return mStatus;
  }

  public void setStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  public int getTotalbill() {
    return mTotalbill;
  }

  public void setTotalbill(int mTotalbill) {
    this.mTotalbill = mTotalbill;
  }

  /**
   * Returns the text of the "msg" key.
   */
  public String getmMesage() {
    return mMesage;
  }

  public void setmMesage(String mMesage) {
    this.mMesage = mMesage;
  }

  public String getDebit() {
    return debit;
  }

  public void setDebit(String debit) {
    this.debit = debit;
  }

  public String getCredit() {
    return credit;
  }

  public void setCredit(String credit) {
    this.credit = credit;
  }

  public String getBalance() {
    return balance;
  }

  public void setBalance(String balance) {
    this.balance = balance;
  }
}
