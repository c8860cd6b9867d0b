/*
 * Holds filters by customer id or name, model number and a start and end date, with the dates kept
 * as strings.
 */
package com.nt.ws.Request;

public class RequestComplaintHistoryList {
    public String customer_id;
    public String customer_name;
    public String model_no;
    public String start_date;
    public String end_date;
    /**
     * The constructor copies pageNum and pageSize as given, with no range check, so zero or
     * negative values pass through unchanged.
     */
    public int pageNum;
    public int pageSize;

    public RequestComplaintHistoryList(String customer_id, String customer_name, String model_no, String start_date, String end_date, int pageNum, int pageSize) {
        this.customer_id = customer_id;
        this.customer_name = customer_name;
        this.model_no = model_no;
        this.start_date = start_date;
        this.end_date = end_date;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
