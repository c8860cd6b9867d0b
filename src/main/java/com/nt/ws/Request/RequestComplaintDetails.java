/*
 * Identifies one complaint by its number together with its company and branch ids, all public
 * strings set by the constructor.
 */
package com.nt.ws.Request;

public class RequestComplaintDetails {
    public String complaint_no;

    public RequestComplaintDetails(String complaint_no, String company_id, String branch_id) {
        this.complaint_no = complaint_no;
        this.company_id = company_id;
        this.branch_id = branch_id;
    }

    public String company_id;
    public String branch_id;
}
