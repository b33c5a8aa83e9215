/*
 * Shows a splash screen for Constant.SPLASH_TIME_OUT, then checks that phone-state and
 * external-storage read and write permissions are granted, and asks for them if not. Granting all
 * three moves on; denying any of them closes the activity. gotoMain picks the next screen from
 * stored flags. A logged-in user's Firebase token is fetched, saved in shared preferences and
 * posted to the server, and the main screen opens only after the server accepts it. A user without
 * a login goes to login or to language selection, passing along the language code. One progress
 * dialog is shared by all request paths, and each path dismisses it and sets it to null.
 */
package com.ixrorex.customerapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrorex.customerapp.Bean.OTPResponse;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    private Context mContext;
    private String languageCode;
    private ProgressDialog progress_spinner;
    /**
     * The request code matched in onRequestPermissionsResult, so results of other requests are
     * ignored.
     */
    public static final int RequestPermissionCode = 7;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;
        changeStatusBarColor();
        // The dialog cannot be cancelled, so the user cannot close it while the token request
        // runs.
        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(mContext.getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // The handler is created on the main thread in onCreate, so handlePermission runs on the
        // main thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handlePermission();
            }
        }, Constant.SPLASH_TIME_OUT);
    }


    private void handlePermission() {
        if (CheckingPermissionIsEnabledOrNot()) {
            gotoMain();
        }else{
            RequestMultiplePermission();
        }
    }

    public boolean CheckingPermissionIsEnabledOrNot() {
        // The method returns true only if all three checks equal PERMISSION_GRANTED, so one
        // missing permission sends the user to the request dialog.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED
                && ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }


    private void RequestMultiplePermission() {
        ActivityCompat.requestPermissions(SplashActivity.this,
                new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results come in the same order as the array passed to requestPermissions: phone state,
        // then write, then read.
        if (requestCode == RequestPermissionCode) {
        // An empty results array, which Android gives when the request is interrupted, leaves the
        // activity open with no further action.
        if (grantResults.length > 0) {
                boolean READ_PHONE_PERMISSION = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WRITE_EXTERNAL_PERMISSION = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean READ_EXTERNAL_PERMISSION = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (READ_PHONE_PERMISSION && WRITE_EXTERNAL_PERMISSION && READ_EXTERNAL_PERMISSION) {
                    gotoMain();
                } else
                    finish();
            }
        }
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void gotoMain() {
        // When no language has been stored, "en" is used for every next screen.
        if(UserUtils.getInstance().getSelecteduserlanguae(mContext) != null ){
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(mContext);
        }else {
            languageCode = "en";
        }
        // The login flag is checked before the language flag, so a logged-in user skips both the
        // login and the language screens.
        if(StorageUtils.getPrefForBool(mContext, "user_login")){
            // This path does not finish the activity here. Navigation happens only when the server
            // replies with "Success".
            sendFCMToken();
        } else  if(StorageUtils.getPrefForBool(mContext, "user_login_language") ){
            Intent i=new Intent(SplashActivity.this, LoginActivity.class);
            i.putExtra("languageCode", languageCode);
            startActivity(i);
            finish();
        }else {
            Intent i=new Intent(SplashActivity.this, LanguageSelectionActivity.class);
            i.putExtra("languageCode", languageCode);
            startActivity(i);
            finish();

        }
    }

    private void changeStatusBarColor() {
        // Status bar colouring needs API 21 or later. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.lightBlue));
        }
    }

    public void sendFCMToken() {
        // The token arrives asynchronously. The listener is tied to this activity, and only
        // success is handled, so a failed fetch leaves the user on the splash.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener( this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        storeRegIdInPref(newToken);
                        startHttpRequestForSendToken(newToken);
                    }
                });
    }

    /* Sends the FCM token to the server and opens the main screen on success */
    private void startHttpRequestForSendToken(final String aToken) {
        // When offline, only a toast is shown and the user stays on the splash with no retry.
        if(Utils.isConnectingToInternet(mContext)){
            // The dialog is shown only while the activity is not finishing, so a window is never
            // attached to an activity that is closing.
            if(!isFinishing())
            if(progress_spinner!=null)
                progress_spinner.show();
            StringRequest r = new StringRequest(Request.Method.POST, "https://api-host.example/admin/api/customerapi.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // A reply that is not a JSON object throws here and is handled by the
                        // catch below, which shows the generic error toast.
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        OTPResponse otpResponse = gson.fromJson(jsonObject, OTPResponse.class);
                        if(otpResponse != null){
                            // "Success" opens the main screen and "Flush" shows the server message
                            // before logging the user out. Any other status or a null body only
                            // hides the spinner, leaving the user on the splash; a body that does
                            // not parse, or has no status, also says that something went wrong.
                            if(otpResponse.getStatus().equals("Success")){
                                if (progress_spinner != null && progress_spinner.isShowing()) {
                                    progress_spinner.dismiss();
                                    // The field is set to null after dismissing, and every later
                                    // path checks for null first.
                                    progress_spinner = null;
                                }
                                Intent i=new Intent(SplashActivity.this, LinksDrawerActivity.class);
                                i.putExtra("languageCode", languageCode);
                                startActivity(i);
                                finish();
                            }else if(otpResponse != null &&  otpResponse.getStatus().equals("Flush")){
                                new AlertDialog.Builder(mContext,R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(otpResponse.getMsg())
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();;
                                                UserUtils.getInstance().clearAll(mContext);
                                                Intent i2 = new Intent(mContext, LoginActivity.class);
                                                // set the new task and clear flags
                                                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i2);
                                                finish();
                                            }
                                        }).show();
                                if (progress_spinner != null && progress_spinner.isShowing()) {
                                    progress_spinner.dismiss();
                                    progress_spinner = null;
                                }
                            } else{
                                if (progress_spinner != null && progress_spinner.isShowing()) {
                                    progress_spinner.dismiss();
                                    progress_spinner = null;
                                }
                            }
                        }else {
                            if (progress_spinner != null && progress_spinner.isShowing()) {
                                progress_spinner.dismiss();
                                progress_spinner = null;
                            }
                        }

                    } catch (Exception ex) {
                        if (progress_spinner != null && progress_spinner.isShowing()) {
                            progress_spinner.dismiss();
                            progress_spinner = null;
                        }
                        UIUtils.showToast(mContext, mContext.getString(R.string.ErrorMessage));
                    }}
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only connection errors get a toast. Timeouts and server errors just dismiss
                    // the dialog.
                    if (error instanceof NoConnectionError) {
                        UIUtils.showToast(mContext, mContext.getString(R.string.InternetErrorMsg));
                    }
                    if (progress_spinner != null && progress_spinner.isShowing()) {
                        progress_spinner.dismiss();
                        progress_spinner = null;
                    }
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "updatetokenid");
                    params.put("tokenid", aToken);
                    // Adding an empty string turns the stored value into a String, so a null
                    // number is sent as "null".
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(SplashActivity.this) + "");
                    params.put("registeredotp", UserUtils.getInstance().getOTP(SplashActivity.this));
                    params.put("appcode",  "");
                    // This uses the same "en" fallback as gotoMain, so the server and the screens
                    // agree on the language.
                    if(UserUtils.getInstance().getSelecteduserlanguae(SplashActivity.this) == null){
                        params.put("lang", "en");
                    }else {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(SplashActivity.this));
                    }
                    return params;
                }
            };
            r.setShouldCache(false);
            r.setTag("");
            // The request times out after 10 seconds and is never retried, so the token update is
            // not posted twice.
            r.setRetryPolicy(new DefaultRetryPolicy(
                    10*1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(r);
        }else {
            UIUtils.showToast(mContext, mContext.getString(R.string.InternetErrorMsg));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window when the activity
        // is destroyed during a request.
        if (progress_spinner != null && progress_spinner.isShowing()) {
            progress_spinner.dismiss();
            progress_spinner = null;
        }
    }

    private void storeRegIdInPref(String token) {
        // Key "regId" always holds the newest token, overwritten on each launch, and apply()
        // writes asynchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constant.SHARED_PREF_FIREBASE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.apply();
    }
}
