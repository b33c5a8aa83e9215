/*
 * Base for Robolectric tests that need the supplier server: its class hook starts the server
 * through StartApp.server() before any test, and app is the application context.
 */
package com.ixrorex.customerapp;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tests that run the app against the supplier server's stand-in. */
@RunWith(RobolectricTestRunner.class)
abstract class AgainstServer {

    final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.server();
    }
}
