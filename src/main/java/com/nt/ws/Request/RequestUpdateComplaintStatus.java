/*
 * Holds the same six values as RequestComplaintUpdateStatus, set by the constructor. Here the
 * constructor takes branch_id last, after status and reason, so the two classes are not called
 * with the same argument order.
 */
package com.nt.ws.Request;

public class RequestUpdateComplaintStatus {


    private String engineer_id;
    private  String comp_category_id;
    private  String company_id;
    private  String status;
    private  String reason;
    private  String branch_id;

    public RequestUpdateComplaintStatus(String engineer_id, String comp_category_id, String company_id, String status, String reason, String branch_id) {
        this.engineer_id = engineer_id;
        this.comp_category_id = comp_category_id;
        this.company_id = company_id;
        this.status = status;
        this.reason = reason;
        this.branch_id = branch_id;
    }
}
