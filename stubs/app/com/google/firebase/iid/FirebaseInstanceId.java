/*
 * Stand-in for Firebase's FirebaseInstanceId (no served package can hand out a Firebase token
 * without Google's servers): the token of this install, made on this device and kept for as long
 * as the app runs, until the push service's stand-in (FirebaseDelivery) hands out a new one.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * The token is set when the class loads, so getToken never returns null here, unlike the
     * library, whose getToken returns null until a token is available.
     */
    private volatile String token = newTokenValue();

    private static String newTokenValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Replaces the token with a new one, as the push service does from time to time. */
    public String refreshToken() {
        token = newTokenValue();
        return token;
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** A task already completed with this install's token. */
    public Task<InstanceIdResult> getInstanceId() {
        final String current = token;
        InstanceIdResult result = () -> current;
        return Tasks.forResult(result);
    }
}
