/*
 * Gson fills one notification from a server object by the keys in @SerializedName, so the
 * annotation strings must match the server's keys while the field names can change freely.
 */
package com.ixrorex.customerapp.Bean.Notification;

import com.google.gson.annotations.SerializedName;

/**
 * One notification: its event, its URL-encoded text, its date and an image URL ("" for none).
 */
public class NotificationList {
    @SerializedName("event")
    private String event;
    @SerializedName("data")
    private String data;
    @SerializedName("date")
    private String date;
    @SerializedName("imageurl")
    private String imageurl;
    /** Whether the row shows the whole text; the list keeps it, the server does not send it. */
    private transient boolean expanded;

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getImageurl() {
        return imageurl;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Gson skips transient fields by default, so every newly read notification starts with
     * expanded false, which means collapsed.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
