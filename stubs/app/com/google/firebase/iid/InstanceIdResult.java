/*
 * Stand-in for Firebase's InstanceIdResult (no served package can hand out a Firebase token
 * without Google's servers): the token of this app install.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    /**
     * The library's InstanceIdResult also has getId.
     */
    String getToken();
}
