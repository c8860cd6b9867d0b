/*
 * Reads back an error code, a message and a list of Item values. With no setters or constructor,
 * the fields keep their defaults of 0 and null unless filled reflectively.
 */
package com.nt.ws.Response;

import com.nt.Object.Item;

import java.util.List;

public class ResponseCASList {
    private int errorcode;
    private String message;
    private List<Item> data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getData() {
        return data;
    }
}
