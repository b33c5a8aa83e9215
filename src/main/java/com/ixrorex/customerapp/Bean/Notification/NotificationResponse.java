/*
 * Gson reads one reply page into these fields. The caller takes the rows from getNotificationLists
 * and sends limit back to ask for the next page.
 */
package com.ixrorex.customerapp.Bean.Notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the customer's notifications: "limit" is the offset of the next page and
 * "totalrecord" the number of notifications in all.
 */
public class NotificationResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("limit")
    private int limit;
    @SerializedName("totalrecord")
    private int totalrecord;
    @SerializedName("result")
    private ArrayList<NotificationList> notificationLists;

    public String getStatus() {
        return status;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalrecord() {
        return totalrecord;
    }

    /**
     * This is null when the reply has no "result" key, because Gson then leaves the field unset
     * and does not create an empty list.
     */
    public ArrayList<NotificationList> getNotificationLists() {
        return notificationLists;
    }
}
