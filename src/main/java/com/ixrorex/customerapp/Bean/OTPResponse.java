/*
 * Holds a reply that Gson builds from the JSON keys status, totalotp, msg and otp; the otp value
 * is read into loginOTP and exposed by getLoginOTP.
 */
package com.ixrorex.customerapp.Bean;

import com.google.gson.annotations.SerializedName;

public class OTPResponse {

    @SerializedName("status")
    private String status;

    /**
     * Being an int, this stays 0 when the reply has no totalotp key.
     */
    @SerializedName("totalotp")
    private int totalotp;

    @SerializedName("msg")
    private String mMsg;


    @SerializedName("otp")
    private String loginOTP;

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


    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getLoginOTP() {
        return loginOTP;
    }

    public void setLoginOTP(String loginOTP) {
        this.loginOTP = loginOTP;
    }
}
