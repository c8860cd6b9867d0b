/*
 * Holds an error code, a message and a list of Complaint objects, each read through a getter and
 * assigned nowhere in this class.
 */
package com.nt.ws.Response;

import com.nt.Object.Complaint;

import java.util.List;

public class ResponseComplaintDetails {
    private int errorcode;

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
