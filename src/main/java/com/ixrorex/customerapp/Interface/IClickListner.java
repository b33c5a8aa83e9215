/*
 * Callback for a LinkResultBean click, passing the bean and its position.
 */
package com.ixrorex.customerapp.Interface;

import com.ixrorex.customerapp.Bean.LinkResultBean;

public interface IClickListner {
    void iClickListner(LinkResultBean childBean, int pos);
}
