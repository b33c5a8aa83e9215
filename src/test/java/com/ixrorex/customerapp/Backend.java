package com.ixrorex.customerapp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorex.customerapp.Utility.UserUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Test helpers that talk to the supplier server's stand-in as the app does. */
final class Backend {

    static final String MOBILE = "9876543210";

    private Backend() {
    }

    /** Posts the form to the stand-in's path and returns its JSON answer. */
    static JsonObject post(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StartApp.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs the mobile number in on the stand-in and saves it in the app as the OTP screen does. */
    static void signIn(Context context, String mobile) throws Exception {
        String otp = post("/admin/api/otp.php", Map.of("serverfunction", "validmobile", "mobile", mobile)).get("otp").getAsString();
        post("/admin/api/customerapi.php", Map.of("serverfunction", "registercustomerotp", "mobile", mobile, "otp", otp));
        UserUtils.getInstance().setBalance(context, mobile);
        UserUtils.getInstance().setOTP(context, otp);
        UserUtils.getInstance().setUserLoggedIn(context, true);
        UserUtils.getInstance().setUserSelectedlanguage(context, "en");
        UserUtils.getInstance().setUserClickedIn(context, true);
    }
}
