/*
 * Carries one entry of a link lookup, which Gson fills from the JSON keys connectid, customername,
 * connectidkey, apilink, weblink, companyname and appversion. It is a plain holder with no logic:
 * each getter returns whatever was parsed or last set, and any key missing from the JSON leaves
 * its field null.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

public class LinkResultBean {
    @SerializedName("connectid")
    private String connectid;

    @SerializedName("customername")
    private String mStrCustomerName;

    /**
     * The Java field name differs from the JSON key connectidkey; the annotation, not the field
     * name, decides which key fills it.
     */
    @SerializedName("connectidkey")
    private String connectedidkey;

    @SerializedName("apilink")
    private String apilink;
    @SerializedName("weblink")
    private String mwebLinks;
    @SerializedName("companyname")
    private String mComapanyName;
    /**
     * The appversion value is kept as text, so comparing it with an installed version needs
     * parsing by the caller.
     */
    @SerializedName("appversion")
    private String versionCode;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getMwebLinks() {
        return mwebLinks;
    }

    public void setMwebLinks(String mwebLinks) {
        this.mwebLinks = mwebLinks;
    }

    public String getmComapanyName() {
        return mComapanyName;
    }

    public void setmComapanyName(String mComapanyName) {
        this.mComapanyName = mComapanyName;
    }

    public String getConnectid() {
        return connectid;
    }

    public void setConnectid(String connectid) {
        this.connectid = connectid;
    }

    public String getStrCustomerName() {
        return mStrCustomerName;
    }

    public void setStrCustomerName(String mStrCustomerName) {
        this.mStrCustomerName = mStrCustomerName;
    }

    public String getConnectedidkey() {
        return connectedidkey;
    }

    public void setConnectedidkey(String connectedidkey) {
        this.connectedidkey = connectedidkey;
    }

    public String getApilink() {
        return apilink;
    }

    public void setApilink(String apilink) {
        this.apilink = apilink;
    }
}
