/*
 * Callback fired when a bill entry is expanded, receiving that BillsBean.
 */
package com.ixrorex.customerapp.Interface;

import com.ixrorex.customerapp.Bean.BillsBean;

public interface IClickExpand {

    void iClickedExpand(BillsBean billsBeanList);
}
