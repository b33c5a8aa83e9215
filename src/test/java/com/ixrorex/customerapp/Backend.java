/*
 * Signs a customer in and queries the supplier server the way the app does, so tests can compare
 * what screens show with the server's answers. post() is the single transport for every call.
 * signIn() must run first, because ask() sends the mobile number, OTP and connect ids that are
 * held in the app's UserUtils store, and pickSupplier() opens the signed-in customer's supplier
 * list.
 */
package com.ixrorex.customerapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorex.customerapp.Utility.UserUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Test helpers that talk to the supplier server's stand-in as the app does. */
final class Backend {

    static final String MOBILE = "9876543210";

    private Backend() {
    }

    /** Posts the form to the stand-in's path and returns its JSON answer. */
    static JsonObject post(String path, Map<String, String> form) throws Exception {
        // Builds a form-encoded body in which values are URL-encoded and keys are not, pairs
        // joined by &, e.g. a value "x y" under key a gives a=x+y.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StartApp.server().baseUrl() + path).openConnection();
        // setDoOutput makes the connection a POST that carries the body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream throws on an HTTP error status, so a failed call surfaces as an
        // IOException, and the answer must be a JSON object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs the mobile number in on the stand-in and saves it in the app as the OTP screen does. */
    static void signIn(Context context, String mobile) throws Exception {
        // The OTP comes from the server's validmobile answer and is then registered, the same two
        // calls the OTP screen makes.
        String otp = post("/admin/api/otp.php", Map.of("serverfunction", "validmobile", "mobile", mobile)).get("otp").getAsString();
        post("/admin/api/customerapi.php", Map.of("serverfunction", "registercustomerotp", "mobile", mobile, "otp", otp));
        // The values the server accepted are saved, so later ask() calls send a mobile number and
        // OTP that match.
        UserUtils.getInstance().setMobileNumber(context, mobile);
        UserUtils.getInstance().setOTP(context, otp);
        UserUtils.getInstance().setUserLoggedIn(context, true);
        UserUtils.getInstance().setUserSelectedlanguage(context, "en");
        UserUtils.getInstance().setUserClickedIn(context, true);
    }

    /**
     * Taps the supplier at the position in the signed-in customer's list (or, while one is picked,
     * lets the list open it) and returns the intent it opens the home screen with.
     */
    static Intent pickSupplier(int position) throws Exception {
        // The links screen is set up and settled so its supplier list arrives; if it has finished
        // on its own, it has already opened the home screen, and that intent is returned.
        Activity links = Robolectric.buildActivity(LinksDrawerActivity.class).setup().get();
        StartApp.settle();
        if (links.isFinishing()) {
            return StartApp.nextScreen(links);
        }
        RecyclerView list = links.findViewById(R.id.recyclerView);
        // Measuring and a fixed 1000 by 2000 layout give the list a size, since no view holders
        // exist before layout; the position must be among the rows laid out in that area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_top).performClick();
        return StartApp.nextScreen(links);
    }

    /** The stand-in's answer to a supplier function for the signed-in customer and chosen supplier. */
    static JsonObject ask(Context context, String function) throws Exception {
        // The customer's stored credentials and the chosen supplier's connect id and key go with
        // every call, as the app sends them.
        Map<String, String> form = new HashMap<>();
        form.put("serverfunction", function);
        form.put("mobile", UserUtils.getInstance().getMobileNumber(context));
        form.put("registeredotp", UserUtils.getInstance().getOTP(context));
        form.put("connectid", UserUtils.getInstance().getConnectId(context));
        form.put("connectidkey", UserUtils.getInstance().getConnectIdKey(context));
        return post("/admin/api/customerapi.php", form);
    }
}
