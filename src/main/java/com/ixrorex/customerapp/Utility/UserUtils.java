/*
 * Reads and writes the signed-in user's values as strings, plus a few boolean flags and an int
 * count, all in the one preference file. The singleton holds no state of its own: every getter
 * reads the file, so values written through StorageUtils or elsewhere are seen at once. clearAll
 * is the sign-out step; it drops the user and supplier keys in one edit and keeps the language and
 * prompt flags.
 */
package com.ixrorex.customerapp.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in StorageUtils' store under the keys of Constant.
 */
public class UserUtils {

    private static final UserUtils INSTANCE = new UserUtils();

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    private String get(Context context, String key) {
        // Null for a key never written or since removed; LinksDrawerActivity, for one, treats null
        // as not set.
        return StorageUtils.prefs(context).getString(key, null);
    }

    private void put(Context context, String key, String value) {
        // apply writes in the background. Putting null removes the key, the same as clearing it.
        StorageUtils.prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Forgets the user and the chosen supplier; the language choice and the answered
     * notification prompt stay.
     */
    public void clearAll(Context context) {
        // A single editor, so all removals land in one write. Afterwards getUserClickedLinks is
        // null, and the links list shows again on the next launch.
        SharedPreferences.Editor editor = StorageUtils.prefs(context).edit();
        for (String key : new String[]{Constant.PREF_USER_LOGGED_IN, Constant.PREF_USER_OTP_KEY,
                Constant.PREF_USER_MOBILE_KEY, Constant.PREF_USER_PROFILE_NAME_KEY,
                Constant.PREF_USER_CUSTOMER_NAME_KEY, Constant.PREF_CONNECTED_ID,
                Constant.PREF_USER_CONNECTED_ID_KEY, Constant.PREF_USER_CLICKED_LINKS,
                Constant.PREF_USER_NOTIFICATION_COUNT, Constant.PREF_USER_DIRECTORY_KEY,
                Constant.PREF_USER_DIRECTORY_FILE_KEY}) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void setUserLoggedIn(Context context, boolean value) {
        StorageUtils.putPref(context, Constant.PREF_USER_LOGGED_IN, value);
    }

    /**
     * Stored under PREF_USER_LOGGED_IN_LANGUAGE, a flag that clearAll keeps.
     */
    public void setUserClickedIn(Context context, boolean value) {
        StorageUtils.putPref(context, Constant.PREF_USER_LOGGED_IN_LANGUAGE, value);
    }

    /**
     * Stored under PREF_FIRSTTIME_popup, a flag that clearAll keeps.
     */
    public void setUserClicked(Context context, boolean value) {
        StorageUtils.putPref(context, Constant.PREF_FIRSTTIME_popup, value);
    }

    public String getSelecteduserlanguae(Context context) {
        // Null until a language is saved. LocaleHelper then leaves the system locale alone, and
        // LinksDrawerActivity falls back to its extra or "en".
        return get(context, Constant.PREF_USER_SAVED_LANGUAGE);
    }

    public void setUserSelectedlanguage(Context context, String language) {
        put(context, Constant.PREF_USER_SAVED_LANGUAGE, language);
    }

    /** The mobile number the user signed in with. */
    public String getMobileNumber(Context context) {
        return get(context, Constant.PREF_USER_MOBILE_KEY);
    }

    public void setMobileNumber(Context context, String mobile) {
        put(context, Constant.PREF_USER_MOBILE_KEY, mobile);
    }

    public String getOTP(Context context) {
        // Sent as "registeredotp" together with the mobile number when the links are fetched.
        return get(context, Constant.PREF_USER_OTP_KEY);
    }

    public void setOTP(Context context, String otp) {
        put(context, Constant.PREF_USER_OTP_KEY, otp);
    }

    public String getProfileName(Context context) {
        return get(context, Constant.PREF_USER_PROFILE_NAME_KEY);
    }

    public void setProfileName(Context context, String name) {
        // LinksDrawerActivity stores the tapped supplier's company name here.
        put(context, Constant.PREF_USER_PROFILE_NAME_KEY, name);
    }

    public String getCustomerName(Context context) {
        return get(context, Constant.PREF_USER_CUSTOMER_NAME_KEY);
    }

    public void setCustomerName(Context context, String name) {
        put(context, Constant.PREF_USER_CUSTOMER_NAME_KEY, name);
    }

    public String getConnectId(Context context) {
        return get(context, Constant.PREF_CONNECTED_ID);
    }

    public void setConnectId(Context context, String connectId) {
        // Written together with the connect id key when a supplier is tapped.
        put(context, Constant.PREF_CONNECTED_ID, connectId);
    }

    public String getConnectIdKey(Context context) {
        return get(context, Constant.PREF_USER_CONNECTED_ID_KEY);
    }

    public void setConnectIdKey(Context context, String connectIdKey) {
        put(context, Constant.PREF_USER_CONNECTED_ID_KEY, connectIdKey);
    }

    /** The API link of the supplier the user picked last, or null while none is picked. */
    public String getUserClickedLinks(Context context) {
        return get(context, Constant.PREF_USER_CLICKED_LINKS);
    }

    public void setUserClickedLinks(Context context, String apiLink) {
        // A non-empty value makes LinksDrawerActivity open this link at once instead of showing
        // the list.
        put(context, Constant.PREF_USER_CLICKED_LINKS, apiLink);
    }

    public String getDirectory(Context context) {
        return get(context, Constant.PREF_USER_DIRECTORY_KEY);
    }

    public void setDirectory(Context context, String path) {
        put(context, Constant.PREF_USER_DIRECTORY_KEY, path);
    }

    public String getFileDirectory(Context context) {
        return get(context, Constant.PREF_USER_DIRECTORY_FILE_KEY);
    }

    public void setFileDirectory(Context context, String path) {
        put(context, Constant.PREF_USER_DIRECTORY_FILE_KEY, path);
    }

    public int getNotificationCount(Context context) {
        // A missing count reads as 0, as it does after clearAll.
        return StorageUtils.prefs(context).getInt(Constant.PREF_USER_NOTIFICATION_COUNT, 0);
    }

    public void setNotificationCount(Context context, int count) {
        StorageUtils.prefs(context).edit().putInt(Constant.PREF_USER_NOTIFICATION_COUNT, count).apply();
    }
}
