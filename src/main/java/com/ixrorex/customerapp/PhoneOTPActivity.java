/*
 * Runs the one-time-code step of phone login. A resend asks the server for a code, which is stored
 * and kept in mPhoneNo. The four-digit Pinview entry is compared against it, and on a match the
 * number, code and Firebase registration id are posted to register the customer. Both requests go
 * through the shared AppController Volley queue and share one non-cancelable spinner that every
 * response path dismisses. The Firebase id is loaded from private preferences at creation and on
 * each resume. Success marks the user logged in and replaces the task with LinksDrawerActivity.
 */
package com.ixrorex.customerapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrorex.customerapp.Bean.OTPResponse;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.custom.CustomRegularTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.goodiebag.pinview.Pinview;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneOTPActivity extends AppCompatActivity {
    /**
     * Created in showFirebaseNotification during onCreate and registered only between onResume and
     * onPause, so broadcasts sent while the screen is paused are not received.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Shared by both network calls and built non-cancelable, so the user can't dismiss it and
     * waits for a response or for Volley's timeout.
     */
    private ProgressDialog progress_spinner;
    private CustomRegularTextView tv1_change, ll_resend, ll_text;
    private Button ll_submit;
    private Pinview mEtMobileNumber;

    /**
     * Holds the mobileNumber intent extra until gotoNext replaces it with the server's code;
     * setOtp compares the entered pin against whatever it holds at that moment.
     */
    private String mPhoneNo;
    private Context mContext;
    /**
     * Sent as firebaseid at registration, with an empty string when it is still null.
     */
    private String mFirebaseRegId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_otp);

        // The activity itself, used by the anonymous callbacks for strings, preferences and
        // toasts.
        mContext = this;

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(mContext.getString(R.string.OTPTExt));
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneOTPActivity.this.finish();
            }
        });

        // onResume registers the receiver this call creates, so it has to exist before the first
        // resume.
        showFirebaseNotification();

        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(mContext.getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);

        // getStringExtra gives null when the extra is absent, which leaves mPhoneNo null until a
        // code arrives.
        if (getIntent() != null)
            mPhoneNo = getIntent().getStringExtra("mobileNumber");

        changeStatusBarColor();

        mEtMobileNumber = findViewById(R.id.txt_pin_entry);

        ll_resend = findViewById(R.id.ll_resend);
        ll_submit = findViewById(R.id.ll_submit);
        ll_text = findViewById(R.id.ll_text);
        tv1_change = findViewById(R.id.tv1_change);
        tv1_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneOTPActivity.this.finish();
            }
        });

        // The button and the Pinview's data-entered event both route through setValidation, so a
        // full pin is checked without a tap as well.
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setValidation();
            }
        });

        mEtMobileNumber.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean b) {
                setValidation();
            }
        });
        // This listener holds the only call that requests a code, and it uses the number stored in
        // UserUtils rather than the intent extra; each new code replaces the previous one through
        // gotoNext.
        ll_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHttpRequestForLogin(UserUtils.getInstance().getMobileNumber(mContext));
            }
        });
        ll_text.setText(UserUtils.getInstance().getMobileNumber(mContext));
    }

    private void showFirebaseNotification() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // requireNonNull throws if a broadcast arrives without an action; both known
                // actions simply reload the stored id.
                if (Objects.requireNonNull(intent.getAction()).equals("registrationComplete")) {
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    displayFirebaseRegId();
                }
            }
        };
        // Loads the id once straight away, so mFirebaseRegId is set even if no broadcast ever
        // arrives.
        displayFirebaseRegId();

    }

    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constant.SHARED_PREF_FIREBASE_KEY, Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        // Any non-null stored value, even an empty string, is kept; only a missing key falls
        // through to fetching the current token and saving it with commit, which writes
        // synchronously.
        if (!TextUtils.isEmpty(regId) || regId != null) {
            mFirebaseRegId = regId;
        } else {
            mFirebaseRegId = FirebaseInstanceId.getInstance().getToken();
            SharedPreferences.Editor pref1 = pref.edit();
            pref1.putString("regId", mFirebaseRegId);
            pref1.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayFirebaseRegId();
        // One receiver is registered under two filters, one per action, so it hears both
        // registration and push broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LocalBroadcastManager drops every filter registered for this receiver on unregister, so
        // it stops receiving both actions.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Checks the trimmed pin: empty shows one message, exactly four characters go on to setOtp,
     * and any other length shows another; for example, the entry 123 gets the second message.
     */
    private void setValidation() {
        String mEtMobileNumberText = mEtMobileNumber.getValue().trim();
        if (mEtMobileNumberText.isEmpty()) {
            UIUtils.showToast(this.mContext, this.mContext.getString(R.string.OTPValidationText));
        } else if (mEtMobileNumberText.length() == 4) {
            setOtp();
        } else {
            UIUtils.showToast(this.mContext, this.mContext.getString(R.string.OTPValidationText1));
        }
    }

    /**
     * Asks the server for a code by POSTing serverfunction validmobile with the number and a
     * language, then hands a returned loginOTP to gotoNext. Without connectivity it only shows a
     * toast and never shows the spinner.
     */
    private void startHttpRequestForLogin(final String mMobileNumber) {
        if (Utils.isConnectingToInternet(mContext)) {
            progress_spinner.show();
            StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://customerapp.example/admin/api/otp.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // A body that is not a JSON object makes getAsJsonObject throw, and a null
                        // status makes equals throw; both land in the catch and show the error
                        // dialog. A Success status without loginOTP, or any other status, only
                        // clears the pin hint.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        OTPResponse mModel = gson.fromJson(jsonObject, OTPResponse.class);
                        if (mModel != null) {
                            if (mModel.getStatus().equals("Success")) {
                                if (progress_spinner != null) progress_spinner.dismiss();
                                if (mModel.getLoginOTP() != null) {
                                    gotoNext(mModel.getLoginOTP());
                                } else {
                                    if (progress_spinner != null) progress_spinner.dismiss();
                                    mEtMobileNumber.setHint("");
                                }
                            } else {
                                if (progress_spinner != null) progress_spinner.dismiss();
                                mEtMobileNumber.setHint("");
                            }
                        } else {
                            if (progress_spinner != null) progress_spinner.dismiss();
                            new AlertDialog.Builder(PhoneOTPActivity.this, R.style.MyAlertDialogStyle)
                                    .setTitle(mContext.getString(R.string.app_name))
                                    .setMessage(mContext.getString(R.string.ErrorMessage))
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        if (progress_spinner != null) progress_spinner.dismiss();
                        new AlertDialog.Builder(PhoneOTPActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle(mContext.getString(R.string.app_name))
                                .setMessage(mContext.getString(R.string.ErrorMessage))
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progress_spinner != null) progress_spinner.dismiss();
                    // Only a connection failure gets a message; timeouts and server errors just
                    // close the spinner.
                    if (error instanceof NoConnectionError) {
                        UIUtils.showToast(PhoneOTPActivity.this.mContext, mContext.getString(R.string.InternetErrorMsg));
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Rebuilt on every call. lang falls back to en when no language has been
                    // chosen.
                    Map<String, String> params = new HashMap<>();
                    params.put("serverfunction", "validmobile");
                    params.put("mobile", mMobileNumber);
                    params.put("pwd", "YOUR_API_PASSWORD");
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(mContext) != null)
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(mContext));
                    else
                        params.put("lang", "en");
                    return params;
                }
            };

            // Caching is off, and the policy allows 10 seconds with zero retries, so the POST is
            // sent at most once and a slow reply goes straight to the error listener.
            loginRequest.setShouldCache(false);
            loginRequest.setTag("");
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(loginRequest);
        } else {
            UIUtils.showToast(this.mContext, mContext.getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Stores the code through UserUtils, where the registration request reads it back as otp, and
     * keeps it in mPhoneNo for setOtp's comparison. The submit listener it installs calls
     * setValidation, like the one set in onCreate.
     */
    private void gotoNext(String loginOTP) {
        UserUtils.getInstance().setOTP(mContext, loginOTP);
        mPhoneNo = loginOTP;
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setValidation();
            }
        });
    }

    private void setOtp() {
        // An exact string comparison: a server code of 4821 accepts only the entry 4821, and a
        // null mPhoneNo matches no entry.
        if (mEtMobileNumber.getValue().equals(mPhoneNo)) {
            startHttpRequestForValidForMobileOTP(UserUtils.getInstance().getMobileNumber(mContext));
        } else {
            UIUtils.showToast(this.mContext, this.mContext.getString(R.string.OTPValidationText2));
        }
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists from API 21, and the system-bar flag has to be set before the
        // color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    /**
     * Defers to the default, which finishes the activity just as the toolbar arrow and the change
     * link do.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Finishes login by posting registercustomerotp with the number, the stored code and the
     * Firebase id. Unlike the code request, it does nothing when there is no connectivity, and
     * failures show a toast rather than a dialog.
     */
    private void startHttpRequestForValidForMobileOTP(final String mMobileNumber) {
        if (Utils.isConnectingToInternet(mContext)) {
            progress_spinner.show();
            StringRequest otpRequest = new StringRequest(Request.Method.POST, "https://customerapp.example/admin/api/customerapi.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        OTPResponse mModel = gson.fromJson(jsonObject, OTPResponse.class);

                        if (mModel != null) {
                            // A null status throws into the catch, giving the same toast as a
                            // failure status.
                            if (mModel.getStatus().equals("Success")) {
                                if (progress_spinner != null) progress_spinner.dismiss();
                                System.out.println("SuccessContinuation");

                                // The logged-in flag is saved before navigating. NEW_TASK together
                                // with CLEAR_TASK removes this activity and every earlier one, so
                                // Back from the drawer does not return to login.
                                UserUtils.getInstance().setUserLoggedIn(mContext, true);
                                Intent intent = new Intent(mContext, LinksDrawerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();

                            } else {
                                if (progress_spinner != null) progress_spinner.dismiss();
                                UIUtils.showToast(mContext, mContext.getString(R.string.ErrorMessage));
                            }
                        } else {
                            if (progress_spinner != null) progress_spinner.dismiss();
                            UIUtils.showToast(mContext, mContext.getString(R.string.ErrorMessage));
                        }
                    } catch (Exception e) {
                        System.out.println("e = " + e);
                        if (progress_spinner != null) progress_spinner.dismiss();
                        UIUtils.showToast(mContext, mContext.getString(R.string.ErrorMessage));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progress_spinner != null) progress_spinner.dismiss();
                    if (error instanceof NoConnectionError) {
                        UIUtils.showToast(PhoneOTPActivity.this.mContext, mContext.getString(R.string.InternetErrorMsg));
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("serverfunction", "registercustomerotp");
                    params.put("mobile", mMobileNumber);
                    // Reads the code from UserUtils rather than the pin field; the two agree
                    // because this request is only sent after the entry equalled mPhoneNo, which
                    // gotoNext set to the same value.
                    params.put("otp", UserUtils.getInstance().getOTP(mContext));
                    params.put("firebaseid", mFirebaseRegId == null ? "" : mFirebaseRegId);
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(mContext) != null)
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(mContext));
                    else
                        params.put("lang", "en");
                    return params;
                }
            };

            otpRequest.setShouldCache(false);
            otpRequest.setTag("");
            // The same single-attempt, 10-second policy as the code request.
            otpRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(otpRequest);
        }
    }

    private void disableAutoFill() {
        // getSystemService(Class) can return null when the service is unavailable, which the check
        // below guards against.
        AutofillManager autofillManager = getSystemService(AutofillManager.class);

        // Only the app providing the enabled autofill service can disable it
        if (autofillManager != null && autofillManager.hasEnabledAutofillServices()) {
            autofillManager.disableAutofillServices();
        }
    }
}
