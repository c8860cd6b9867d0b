/*
 * Holds an error code, a message and an ArrayList of Customer records, exposed through getters
 * with no setters.
 */
package com.nt.ws.Response;

import com.nt.Object.Customer;

import java.util.ArrayList;

public class ResponseCustomerData {
    private int errorcode;
    private String message;
    private ArrayList<Customer> data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Customer> getData() {
        return data;
    }
}
