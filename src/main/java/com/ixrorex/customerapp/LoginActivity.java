/*
 * Collects a mobile number, asks a web service for a login OTP and hands the result to
 * PhoneOTPActivity. onCreate resolves the language code and sets the labels through a localised
 * context from LocaleHelper. It also connects a Google API client and opens the phone-number hint
 * picker, whose result arrives in onActivityResult and fills the input. The button or the keyboard
 * action runs validation, which checks the length and then posts a Volley request; on success with
 * an OTP, the listener stores the number and OTP and starts the next screen. Back opens a
 * confirmation dialog, and the dialog and client are released in onStop and onDestroy.
 */
package com.ixrorex.customerapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ixrorex.customerapp.Bean.OTPResponse;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private static final String WEB_SERVICE_URL = "https://otp-service.example/admin/api/otp.php";
    private EditText mEtMobileNumber;
    private CustomBoldTextView tv_app;
    private ProgressDialog progress_spinner;
    private CustomRegularTextView ll_text;

    /**
     * Request code that ties the hint picker's result back to onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int RESULT_HINT = 1002;

    /**
     * Holds the Back-confirmation dialog while it exists, so the lifecycle methods can dismiss it;
     * it is null at all other times.
     */
    private Dialog dialog;
    /**
     * Starts as this activity, but onCreate replaces it with the localised context from
     * LocaleHelper, so later toasts and strings use the selected language.
     */
    private Context mContext;
    /**
     * Resolved once in onCreate and sent later as the lang form field; after onCreate it is never
     * null.
     */
    private String languageCode;
    /**
     * Resources of the localised context; every user-visible string after onCreate is read from
     * here rather than from the activity itself.
     */
    private Resources resources;
    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext=this;
        changeStatusBarColor();

        // Order of precedence is the stored preference, then the intent extra, then en. Example: a
        // stored hi with an extra en gives hi; no stored value and no extra gives en.
        if( UserUtils.getInstance().getSelecteduserlanguae(mContext)!=null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(mContext);

        }else if (getIntent()!=null && getIntent().getStringExtra("languageCode")!=null) {
            languageCode = getIntent().getStringExtra("languageCode");
        } else{
            languageCode = "en";
        }
        progress_spinner = new ProgressDialog(this);

        final Button loginButton = findViewById(R.id.ll_submit);
        ll_text = findViewById(R.id.ll_text);
        tv_app = findViewById(R.id.tv_app);

        // The label texts are set only after this line, so they come from the localised resources;
        // the findViewById calls above do not depend on locale.
        mContext=LocaleHelper.setLocale(this,languageCode);
        resources = mContext.getResources();

        progress_spinner.setMessage(mContext.getString(R.string.loadingText));
        ll_text.setText(resources.getString(R.string.mobileHint));
        tv_app.setText(resources.getString(R.string.app_name));
        loginButton.setText(resources.getString(R.string.ContinueText));

        // Not cancelable, so the user cannot dismiss it while a request is pending; every response
        // path dismisses it explicitly.
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);
        apiClient = createApiClient();
        apiClient.connect();
        // The picker is requested from onCreate, so it appears as soon as the screen opens.
        setNumber(apiClient);
        // Assigned after the picker is launched; the picker's result arrives later through
        // onActivityResult, by which time this field is set.
        mEtMobileNumber = findViewById(R.id.input_phone);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 validation();
            }
        });

        mEtMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on IME Search, IME Done or a hardware Enter key-down. Shift+Enter
                // returns false, so it is passed on instead of being treated as submit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || !event.isShiftPressed()) {
                         validation();
                         return true;
                    }
                }
                return false;
            }
        });

    }
    /**
     * Built with only the Credentials API, which the hint picker needs; this activity receives
     * both the connection and the failure callbacks.
     */
    private GoogleApiClient createApiClient() {
       return new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

    }
    private void setNumber(GoogleApiClient mCredentialsApiClient)
    {


        // Requests phone-number identifiers only and shows a cancel button in the picker;
        // cancelling returns a result code other than RESULT_OK.
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest);
        try {
            // The result is delivered to onActivityResult under RESULT_HINT. If sending fails, the
            // error is only logged and the user types the number by hand.
            startIntentSenderForResult(intent.getIntentSender(),
                    RESULT_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

            System.out.println("e = " + e);

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // obtain the phone number from the result
        if (requestCode == RESULT_HINT){


            // Any other result code, such as a cancelled picker, only logs and leaves the input
            // untouched.
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                String number = credential.getId();

                // Strips a leading +91 so the field holds local digits; for example, +911234567890
                // becomes 1234567890, ten characters. Other numbers are inserted unchanged and may
                // then fail the length check in validation.
                if (number.startsWith("+91")) {
                    // drop the country code
                    String subNumber = number.substring(3);

                    mEtMobileNumber.setText(subNumber);
                }
                else
                {
                    mEtMobileNumber.setText(number);

                }
            }
            else {
                System.out.println("requestCode = " + requestCode);

            }
        }
    }

    /**
     * These connection callbacks take no action; the hint picker is requested independently in
     * onCreate.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Input is trimmed first, so a string of spaces counts as empty. Only the length is compared
     * with Constant.MOBILE_NO_LENGTH; the characters themselves are not checked here.
     */
    private void validation() {

        String contactNumber = mEtMobileNumber.getText().toString().trim();
        if (contactNumber.isEmpty()) {
             UIUtils.showToast(mContext, resources.getString(R.string.RegisterContactEmptyErrorMsg));
        } else {
            if (contactNumber.length() != Constant.MOBILE_NO_LENGTH) {
                 UIUtils.showToast(mContext, resources.getString(R.string.RegisterContactValidErrorMsg));
            } else {
                 startHttpRequestForLogin(contactNumber);
            }
        }
    }

    private void startHttpRequestForLogin(final String mobileNumber) {

        // Without connectivity, no request is queued and only a toast is shown; the spinner is not
        // shown in that case.
        if (Utils.isConnectingToInternet(mContext)) {

            progress_spinner.show();

            StringRequest strRequest = new StringRequest(Request.Method.POST, WEB_SERVICE_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            try {
                                Gson resultJson = new GsonBuilder().create();
                                // A body that is not a JSON object throws here and falls through
                                // to the catch block, which dismisses the spinner and shows the
                                // generic error dialog.
                                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                                OTPResponse otpResponse = resultJson.fromJson(jsonObject, OTPResponse.class);
                                if(otpResponse!=null ) {

                                    // A status other than Success, or a Success without an OTP,
                                    // only clears the input. The error dialog appears only for a
                                    // null parse result or an exception.
                                    if (otpResponse.getStatus().equals("Success")) {
                                        if (progress_spinner != null) {
                                            progress_spinner.dismiss();
                                        }
                                        if (otpResponse.getLoginOTP()!=null) {
                                            // The spinner is already dismissed just above, so it
                                            // is gone before the next screen starts.
                                            gotoNext(otpResponse.getLoginOTP(), mobileNumber);

                                        } else {

                                            if (progress_spinner != null) {
                                                progress_spinner.dismiss();
                                            }
                                           mEtMobileNumber.setText("");

                                        }

                                    } else {
                                        if (progress_spinner != null) {
                                            progress_spinner.dismiss();
                                        }
                                        mEtMobileNumber.setText("");

                                    }
                                }else {

                                    new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(resources.getString(R.string.app_name))
                                            .setMessage(resources.getString(R.string.ErrorMessage))
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).show();

                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                new AlertDialog.Builder(LoginActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(resources.getString(R.string.app_name))
                                        .setMessage(resources.getString(R.string.ErrorMessage))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                dialogInterface.dismiss();
                                            }
                                        }).show();

                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    // NoConnectionError gets the internet message; timeouts and server errors
                    // share the generic message.
                    if (error instanceof NoConnectionError) {
                        UIUtils.showToast(mContext,resources.getString(R.string.InternetErrorMsg));
                    } else {
                        UIUtils.showToast(mContext,resources.getString(R.string.ErrorMsg));
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "validmobile");
                    params.put("mobile", mobileNumber);
                    params.put("pwd", "YOUR_API_PASSWORD");
                    params.put("appcode", "");
                    if (languageCode.isEmpty()) {
                        params.put("lang", "en");

                    } else {
                        params.put("lang", languageCode);

                    }
                    return params;
                }
            };
            // Caching is off so each tap reaches the server. The retry policy allows a 10-second
            // timeout with zero retries, so a timeout goes straight to onErrorResponse.
            strRequest.setShouldCache(false);
            strRequest.setTag("");
            strRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Added to the app-wide queue held by AppController; the listeners above run when it
            // completes.
            AppController.getInstance().addToRequestQueue(strRequest);

        } else {
             UIUtils.showToast(mContext, resources.getString(R.string.InternetErrorMsg));
        }
    }



    /**
     * Stores the number and OTP in preferences through UserUtils before it launches
     * PhoneOTPActivity. The extra named mobileNumber carries the OTP value. This activity is not
     * finished, so it stays on the back stack.
     */
    private void gotoNext(String otp, String mobileNumber) {

       UserUtils.getInstance().setMobileNumber(mContext,mobileNumber);
        UserUtils.getInstance().setOTP(mContext,otp);

        Intent i = new Intent(mContext, PhoneOTPActivity.class);
        UserUtils.getInstance().setMobileNumber(this, mobileNumber);
        i.putExtra("mobileNumber", otp);
        startActivity(i);

    }





    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }
    @Override
    public void onBackPressed() {
        btnAlertDialogClicked();
    }
     @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper, so the activity's own resources follow the
        // saved language from the moment it is attached.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    private void finishActivity() {
        LoginActivity.this.finish();
    }
    public void btnAlertDialogClicked() {
        // A new Dialog is created on each Back press and kept in the field, so onStop and
        // onDestroy can dismiss it.
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_layout_dialog);

        // The animation style is set on the window attributes before show(), so it applies when
        // the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        Button dialogButton = dialog.findViewById(R.id.btn_no);
        Button dialogButton_yes = dialog.findViewById(R.id.btn_yes);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only dismisses the dialog; the field keeps pointing at it until onStop or
                // onDestroy clears it.
                dialog.dismiss();
            }
        });
        dialogButton_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();

            }
        });

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the connect() in onCreate, so the client is released with the activity.
        apiClient.disconnect();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
      }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismissed once the activity is no longer visible, so the dialog does not outlive the
        // screen; setting the field to null lets onDestroy skip it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }


    }
}
