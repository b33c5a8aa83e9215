/*
 * Callback for a child row click, passing its position and bill details.
 */
package com.ixrorex.customerapp.Interface;

import com.ixrorex.customerapp.Bean.BillsDetailsResponse;

public interface ISideMenuRowClick {
    void itemChildClicked(int pos, BillsDetailsResponse billsDetailsResponse);
}
