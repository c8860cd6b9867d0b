/*
 * Links a complaint, through both its complain_no and a separate complaint_id, to a root_cause_id
 * and a product_id, all private and set by the constructor.
 */
package com.nt.ws.Request;

public class RequestRootCauseUpdate {
    private String complain_no;
    private String root_cause_id;
    private String complaint_id;
    private String product_id;

    public RequestRootCauseUpdate(String complain_no, String root_cause_id, String complaint_id, String product_id) {
        this.complain_no = complain_no;
        this.root_cause_id = root_cause_id;
        this.complaint_id = complaint_id;
        this.product_id = product_id;
    }
}
