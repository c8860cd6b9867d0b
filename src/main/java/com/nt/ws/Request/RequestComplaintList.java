/*
 * Collects the filters for a complaint list: user and role, status, company_no, customer, model, a
 * date range and assigned engineer, followed by two int paging values.
 */
package com.nt.ws.Request;

public class RequestComplaintList {
    public String user_id;
    public String user_role;
    public String complaint_status;
    public String company_no;
    public String customer_id;
    public String model_no;
    public String start_date;
    public String end_date;
    public String assigned_engineer;
    public int pageNum;
    public int pageSize;

    /**
     * Nine of the eleven parameters are consecutive Strings, so swapping two of them still
     * compiles. Callers must match this exact order.
     */
    public RequestComplaintList(String user_id, String user_role, String complaint_status, String company_no, String customer_id, String model_no, String start_date, String end_date, String assigned_engineer, int pageNum, int pageSize) {
        this.user_id = user_id;
        this.user_role = user_role;
        this.complaint_status = complaint_status;
        this.company_no = company_no;
        this.customer_id = customer_id;
        this.model_no = model_no;
        this.start_date = start_date;
        this.end_date = end_date;
        this.assigned_engineer = assigned_engineer;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
