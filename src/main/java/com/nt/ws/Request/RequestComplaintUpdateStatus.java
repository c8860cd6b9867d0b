/*
 * Holds engineer, complaint category, company and branch ids, plus a status and a reason, all set
 * by the constructor.
 */
package com.nt.ws.Request;

public class RequestComplaintUpdateStatus {

    private String engineer_id;
    private String comp_category_id;
    private String company_id;
    private String branch_id;
    private String status;
    private String reason;

    /**
     * Here branch_id comes fourth, before status and reason. RequestUpdateComplaintStatus takes
     * the same six values with branch_id last.
     */
    public RequestComplaintUpdateStatus(String engineer_id, String comp_category_id, String company_id, String branch_id, String status, String reason) {
        this.engineer_id = engineer_id;
        this.comp_category_id = comp_category_id;
        this.company_id = company_id;
        this.branch_id = branch_id;
        this.status = status;
        this.reason = reason;
    }
}
