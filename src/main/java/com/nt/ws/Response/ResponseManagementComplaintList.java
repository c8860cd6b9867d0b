/*
 * Holds an error code, a message, a list of Complaint objects and a separate complaint_count. That
 * count is not derived from the list size and defaults to 0.
 */
package com.nt.ws.Response;

import com.nt.Object.Complaint;

import java.util.List;

public class ResponseManagementComplaintList {

    private int errorcode;
    private int complaint_count;

    public int getComplaint_count() {
        return complaint_count;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public List<Complaint> getData() {
        return data;
    }

    private String message;
    private List<Complaint> data;
}
