/*
 * Holds an error code, a message and an ArrayList of Complaint records, each read through a getter
 * with no setter.
 */
package com.nt.ws.Response;

import com.nt.Object.Complaint;

import java.util.ArrayList;

public class ResponseComplaintHistoryList {
    private int errorcode;
    private String message;
    private ArrayList<Complaint> data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Complaint> getData() {
        return data;
    }
}
