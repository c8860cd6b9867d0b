/*
 * Holds a user id, a customer name and paging values, all as Strings. The constructor takes
 * pageSize before pageNum, so argument order matters.
 */
package com.nt.ws.Request;

public class RequestGetCustomer {
    String user_id;
    String cust_name;
    String pageSize;
    String pageNum;

    public RequestGetCustomer(String user_id, String cust_name, String pageSize, String pageNum) {
        this.user_id = user_id;
        this.cust_name = cust_name;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
