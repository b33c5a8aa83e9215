/*
 * Starts the app with StartApp.launch and checks which screen ends up in front, given what
 * UserUtils and StorageUtils hold beforehand. Each test starts from the empty preferences
 * Robolectric gives a new test, so the first case is a fresh install. The denied case passes false
 * to launch and expects the splash to finish itself. The Hindi case picks a language, checks the
 * saved code and flag, then starts the queued intent with StartApp.follow to read the login
 * screen's texts.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallOpensTheLanguageScreen() throws Exception {
        assertEquals(LanguageSelectionActivity.class, StartApp.launch(true).getClass());
    }

    @Test
    public void chosenLanguageWithoutLoginOpensLogin() throws Exception {
        // Marking the user as clicked in and storing "en" is what moves the launch past the
        // language choice to login.
        UserUtils.getInstance().setUserClickedIn(RuntimeEnvironment.getApplication(), true);
        UserUtils.getInstance().setUserSelectedlanguage(RuntimeEnvironment.getApplication(), "en");

        assertEquals(LoginActivity.class, StartApp.launch(true).getClass());
    }

    @Test
    public void deniedPermissionClosesTheSplash() throws Exception {
        Activity screen = StartApp.launch(false);

        assertEquals(SplashActivity.class, screen.getClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choosingHindiSavesItAndLoginSpeaksHindi() throws Exception {
        Activity languages = StartApp.launch(true);
        // ll_top2 is the choice saved as code "hi".
        languages.findViewById(R.id.ll_top2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // peek leaves the intent queued, so StartApp.follow can still start it.
        Intent next = shadowOf(languages).peekNextStartedActivity();
        assertEquals("hi", next.getStringExtra("languageCode"));
        assertEquals("hi", UserUtils.getInstance().getSelecteduserlanguae(languages));
        assertTrue(StorageUtils.getPrefForBool(languages, "user_login_language"));

        Activity login = StartApp.follow(languages);
        assertEquals(LoginActivity.class, login.getClass());
        // The login texts must come from the Hindi resources once that code is saved.
        assertEquals("जारी रखें", ((Button) login.findViewById(R.id.ll_submit)).getText().toString());
        assertEquals("अपना मोबाइल नंबर दर्ज करें", ((CustomRegularTextView) login.findViewById(R.id.ll_text)).getText().toString());
        assertEquals("ग्राहक ऐप", ((CustomBoldTextView) login.findViewById(R.id.tv_app)).getText().toString());
    }
}
