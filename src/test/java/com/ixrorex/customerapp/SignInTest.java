/*
 * Drives LoginActivity and PhoneOTPActivity through their views and checks which screen each step
 * starts and what it stores. Before each test the language is set to en and setUserClickedIn is
 * set to true, and then a fresh LoginActivity is built. submit types a number, clicks submit,
 * waits with StartApp.settle and returns the intent of the next screen. Later tests sign in
 * directly through Backend.signIn and cover picking a supplier, a launch that uploads the token,
 * and a launch after the stored OTP has been overwritten.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in jobs against the supplier server's stand-in. */
public class SignInTest extends AgainstServer {

    private Activity login;

    @Before
    public void languageChosen() {
        UserUtils.getInstance().setUserSelectedlanguage(app, "en");
        UserUtils.getInstance().setUserClickedIn(app, true);
        // The preferences are set before the build so that creating the activity sees them. A test
        // that changes them afterwards builds login again.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Intent submit(String number) throws Exception {
        ((EditText) login.findViewById(R.id.input_phone)).setText(number);
        login.findViewById(R.id.ll_submit).performClick();
        StartApp.settle();
        // Gives null when the login screen started nothing, which the refusal tests rely on.
        return StartApp.nextScreen(login);
    }

    @Test
    public void knownNumberGetsAnOtpAndOpensTheOtpScreen() throws Exception {
        Intent next = submit(Backend.MOBILE);

        assertEquals(PhoneOTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.MOBILE, UserUtils.getInstance().getMobileNumber(login));
        assertTrue(UserUtils.getInstance().getOTP(login).matches("\\d{4}"));
        // The extra named mobileNumber must hold the OTP, not the phone number.
        assertEquals(UserUtils.getInstance().getOTP(login), next.getStringExtra("mobileNumber"));
    }

    @Test
    public void withNoLanguageSavedOrHandedOnTheNumberIsSentInEnglish() throws Exception {
        StorageUtils.clearPref(app, "user_saved_language");
        // The saved language is cleared and the rebuilt activity gets no intent extras, yet the
        // number must still go through and reach the OTP screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(PhoneOTPActivity.class.getName(), submit(Backend.MOBILE).getComponent().getClassName());
    }

    @Test
    public void emptyOrShortNumberShowsItsToastAndPostsNothing() throws Exception {
        ((EditText) login.findViewById(R.id.input_phone)).setText("");
        login.findViewById(R.id.ll_submit).performClick();
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
        // No request may start for an empty field: inFlight must stay 0.
        assertEquals(0, StartApp.inFlight());

        ((EditText) login.findViewById(R.id.input_phone)).setText("987654321");
        login.findViewById(R.id.ll_submit).performClick();
        assertEquals("Please enter a valid 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartApp.inFlight());
        assertNull(StartApp.nextScreen(login));
    }

    @Test
    public void unknownNumberStaysWithTheFieldCleared() throws Exception {
        // 9000000001 is ten digits long, so it passes the length check. The server then refuses
        // it, no screen starts and the field is cleared.
        assertNull(submit("9000000001"));
        assertEquals("", ((EditText) login.findViewById(R.id.input_phone)).getText().toString());
    }

    @Test
    public void pickedCredentialFillsTheFieldWithoutTheCountryCode() {
        // LoginActivity asks for a phone-number hint when it is created. Its request code is
        // reused so that onActivityResult takes this data as the answer to that request.
        int requestCode = shadowOf(login).getLastIntentSenderRequest().requestCode;
        Intent data = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+919876543210").build());
        ((LoginActivity) login).onActivityResult(requestCode, Activity.RESULT_OK, data);

        // The credential +919876543210 must lose its +91 prefix, leaving the ten digits
        // 9876543210.
        assertEquals("9876543210", ((EditText) login.findViewById(R.id.input_phone)).getText().toString());
    }

    private Activity otpScreen() throws Exception {
        Intent next = submit(Backend.MOBILE);
        return Robolectric.buildActivity(PhoneOTPActivity.class, next).setup().get();
    }

    @Test
    public void rightOtpSignsInAndOpensTheSupplierList() throws Exception {
        Activity otp = otpScreen();
        ((Pinview) otp.findViewById(R.id.txt_pin_entry)).setText(UserUtils.getInstance().getOTP(otp));
        StartApp.settle();

        Intent next = StartApp.nextScreen(otp);
        assertEquals(LinksDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(StorageUtils.getPrefForBool(otp, "user_login"));
        // The server's record for the number must hold this install's current token under
        // firebaseid.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                StartApp.server().registration(Backend.MOBILE).get("firebaseid"));
    }

    @Test
    public void wrongOtpIsRefusedAndResendGivesTheOneThatWorks() throws Exception {
        Activity otp = otpScreen();
        String first = UserUtils.getInstance().getOTP(otp);
        Pinview pin = otp.findViewById(R.id.txt_pin_entry);
        // A wrong PIN is chosen from the right one: 4321 when the OTP is 1234, otherwise 1234. For
        // example, an OTP of 5678 leads to 1234 being entered.
        pin.setText(first.equals("1234") ? "4321" : "1234");
        // The refusal toast is checked without waiting on any request.
        assertEquals("The OTP you entered is wrong", ShadowToast.getTextOfLatestToast());

        String second;
        // Resend is repeated because a new OTP may happen to equal the old one.
        do {
            otp.findViewById(R.id.ll_resend).performClick();
            StartApp.settle();
            second = UserUtils.getInstance().getOTP(otp);
        } while (second.equals(first));
        // Once a new OTP has been sent, the first one is refused as well and no screen starts.
        pin.setText(first);
        assertEquals("The OTP you entered is wrong", ShadowToast.getTextOfLatestToast());
        assertNull(StartApp.nextScreen(otp));

        pin.setText(second);
        StartApp.settle();
        assertEquals(LinksDrawerActivity.class.getName(), StartApp.nextScreen(otp).getComponent().getClassName());
        assertTrue(StorageUtils.getPrefForBool(otp, "user_login"));
    }

    @Test
    public void signedInCustomerPicksASupplierAndTheNextLaunchGoesStraightThere() throws Exception {
        Backend.signIn(login, Backend.MOBILE);
        Activity links = Robolectric.buildActivity(LinksDrawerActivity.class).setup().get();
        StartApp.settle();
        RecyclerView list = links.findViewById(R.id.recyclerView);
        // Measuring and laying the list out at 1000 by 2000 creates its view holders, so
        // findViewHolderForAdapterPosition(1) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        // Clicks ll_top on the second supplier, whose connect id is C2002.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_top).performClick();
        Intent next = StartApp.nextScreen(links);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The link is the server's base URL followed by
        // /admin/api/customerapi.php?connectid=C2002, built from the chosen supplier's connect id.
        assertEquals(StartApp.server().baseUrl() + "/admin/api/customerapi.php?connectid=C2002", next.getStringExtra("dynamic_api_link"));
        assertEquals("C2002", UserUtils.getInstance().getConnectId(links));
        assertEquals("p2q8z40", UserUtils.getInstance().getConnectIdKey(links));
        assertEquals("Om Sai Distributors", UserUtils.getInstance().getProfileName(links));
        assertEquals("Ravi Kumar", UserUtils.getInstance().getCustomerName(links));

        Activity again = Robolectric.buildActivity(LinksDrawerActivity.class).setup().get();
        // A second launch of the supplier list must finish at once and go straight on with the
        // same dynamic_api_link, with no request left in flight.
        assertTrue(again.isFinishing());
        assertEquals(next.getStringExtra("dynamic_api_link"),
                StartApp.nextScreen(again).getStringExtra("dynamic_api_link"));
        assertEquals(0, StartApp.inFlight());
    }

    @Test
    public void signedInLaunchUploadsTheTokenAndOpensTheSupplierList() throws Exception {
        Backend.signIn(login, Backend.MOBILE);

        Activity screen = StartApp.launch(true);

        assertEquals(LinksDrawerActivity.class, screen.getClass());
        // In this case the token must arrive in the record's token field, whereas the OTP sign-in
        // fills firebaseid.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StartApp.server().registration(Backend.MOBILE).get("token"));
    }

    @Test
    public void launchWithAnEndedSessionSignsOutOnOk() throws Exception {
        Backend.signIn(login, Backend.MOBILE);
        // Overwriting the stored OTP with 0000 after sign-in makes the next launch show the
        // session-ended dialog.
        UserUtils.getInstance().setOTP(login, "0000");

        Activity splash = StartApp.launch(true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Your session has ended. Please sign in again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        // Pressing OK must clear user_login and the stored mobile number, and the splash must then
        // go on to LoginActivity.
        assertFalse(StorageUtils.getPrefForBool(splash, "user_login"));
        assertNull(UserUtils.getInstance().getMobileNumber(splash));
        assertEquals(LoginActivity.class, StartApp.follow(splash).getClass());
    }
}
