/*
 * Gson reads the balance reply into a status string and a list of Owner entries, keyed by the
 * @SerializedName strings.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The balance answer: its status and the customer's figures in "result".
 */
public class OwnerBean {
    @SerializedName("status")
    private String status;
    @SerializedName("result")
    private ArrayList<Owner> result;

    public String getStatus() {
        return status;
    }

    public ArrayList<Owner> getResult() {
        return result;
    }
}
