/*
 * Wraps a link lookup reply: Gson fills status, puts the count from the totallink key into
 * totalotp, and fills the result list with LinkResultBean entries.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinksBean {
    @SerializedName("status")
    private String status;
    /**
     * This is an int, so a missing totallink key leaves it 0 rather than null.
     */
    @SerializedName("totallink")
    private int totalotp;
    @SerializedName("result")
    private ArrayList<LinkResultBean> result;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalotp() {
        return totalotp;
    }

    public void setTotalotp(int totalotp) {
        this.totalotp = totalotp;
    }

    public ArrayList<LinkResultBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<LinkResultBean> result) {
        this.result = result;
    }
}
