/*
 * Holds default settings as package-private static fields, which other classes in the package can
 * read or reassign at runtime.
 */
package com.ixrorex.customerapp;

class SmartWebView {
    static String ASWV_URL = "file:///android_asset/offline.html";
    static boolean ASWP_JSCRIPT = true;
    static boolean ASWP_FUPLOAD = true;
    static boolean ASWP_TAB = true;
    static boolean ASWP_LOCATION = true;
    static boolean ASWP_MULFILE = true;
    static boolean ASWP_CAMUPLOAD = true;
    static boolean ASWP_ONLYCAM = false;
    static boolean ASWP_ZOOM = false;
    static boolean ASWP_EXTURL = true;
    static boolean ASWP_EXITDIAL = true;
    static boolean ASWP_CERT_VERI = true;
    static int ASWV_LAYOUT = 0;
    static boolean ASWP_PBAR = true;
    static boolean ASWP_RATINGS = true;
    static int ASWR_DAYS = 3;
    static int ASWR_TIMES = 10;
    static int ASWR_INTERVAL = 2;
    static boolean ASWP_ADMOB = true;
    static boolean ASWP_OFFLINE = false;
    static String ASWV_SEARCH = "https://www.google.com/search?q=";
    /**
     * Concatenated once, when the class initializes, so reassigning ASWV_URL later leaves this
     * value unchanged.
     */
    static String ASWV_SHARE_URL = ASWV_URL + "?share=";
    // Hosts that are excluded from external link handling, separated by ","
    static String ASWV_EXC_LIST = "github.com,www.google.com";
    static String ASWV_F_TYPE = "*/*";
    static String ASWV_ADMOB = "YOUR_ADMOB_APP_ID";
    static boolean ASWP_SFORM = false;
}
