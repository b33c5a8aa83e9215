/*
 * Holds app-wide compile-time constants: server endpoints and app codes, numeric limits, the push
 * preference file name, broadcast actions, the messaging topic, and preference keys for user data.
 * The class declares no state of its own.
 */
package com.ixrorex.customerapp.Utility;

public class Constant {

    public static final String APP_CODE = "appcode";
    public static final String VERSION_CODE = "17";
    public static final String APP_CODE_VARIABLE = "";
    public static final String BASE_OTP_URL = "https://backend.example/admin/api/otp.php";
    public static final String BASE_URL = "https://backend.example/admin/api/customerapi.php";

    public static final int MOBILE_NO_LENGTH = 10;
    public static final int SPLASH_TIME_OUT = 3000;
    public static final int ESTORE_COUNT = 0;

    /**
     * Name of the preference file that keeps the push token under "regId".
     */
    public static final String SHARED_PREF_FIREBASE_KEY = "ah_firebase";
    /**
     * Action of the local broadcast that onNewToken sends, with the new token in the "token"
     * extra.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Messaging topic the device subscribes to each time it receives a new token.
     */
    public static final String TOPIC_GLOBAL = "global";

    // Broadcast reciever calls in activity to get notified
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final int NOTIFICATION_ID = 120;
    /**
     * Action of the local broadcast sent by sendCount for each notification payload, with count,
     * notification, title, message and imageUrl extras.
     */
    public static final String KEY_NOTIFICATION = "_notification";
    public static final int PERMISSION_REQUEST_FOR_PERMISSION_ACTIVITY = 3000;

    public static final String PREF_USER_LOGGED_IN = "user_login";
    public static final String PREF_USER_SAVED_LANGUAGE = "user_saved_language";
    public static final String PREF_USER_LOGGED_IN_LANGUAGE = "user_login_language";
    public static final String PREF_USER_OTP_KEY = "user_otp";
    public static final String PREF_USER_PROFILE_NAME_KEY = "profile_name";
    public static final String PREF_USER_CUSTOMER_NAME_KEY = "customer_name";
    public static final String PREF_USER_CONNECTED_ID_KEY = "connected_id_key";
    public static final String PREF_USER_MOBILE_KEY = "user_balance";
    public static final String PREF_KEY_APP_AUTO_START = "auto_start";
    public static final String PREF_CONNECTED_ID = "connected_id";
    public static final String PREF_FIRSTTIME = "firsttime";
    public static final String PREF_FIRSTTIME_popup = "firsttime_popup";
    public static final String PREF_USER_DIRECTORY_KEY = "directory";
    public static final String PREF_USER_DIRECTORY_FILE_KEY = "file_directory";
    public static final String PREF_USER_NOTIFICATION_COUNT = "user_notification_otp";
    public static final String PREF_USER_CLICKED_LINKS = "user_links_click";

}
