/*
 * Holds an error code, a message and a list of ComplaintAction entries, each exposed through a
 * getter with no setter.
 */
package com.nt.ws.Response;

import com.nt.Object.ComplaintAction;

import java.util.List;

public class ResponseComplaintAction {
    private int errorcode;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public List<ComplaintAction> getData() {
        return data;
    }

    private List<ComplaintAction> data;
}
