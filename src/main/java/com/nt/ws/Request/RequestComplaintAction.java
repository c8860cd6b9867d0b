/*
 * Bundles a complaint number with its company, branch and attend_on value. All four are private
 * strings assigned once in the constructor, in parameter order, with no accessors.
 */
package com.nt.ws.Request;

public class RequestComplaintAction {
    private String complaint_no;
    private String company_id;
    private String branch_id;
    private String attend_on;

    public RequestComplaintAction(String complaint_no, String company_id, String branch_id, String attend_on) {
        this.complaint_no = complaint_no;
        this.company_id = company_id;
        this.branch_id = branch_id;
        this.attend_on = attend_on;
    }

}
