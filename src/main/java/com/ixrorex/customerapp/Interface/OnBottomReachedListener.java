/*
 * Callback reporting the position reached when a list hits bottom.
 */
package com.ixrorex.customerapp.Interface;

public interface OnBottomReachedListener {
    void onBottomReached(int position);
}
