/*
 * Holds only an error code and a message, read through getters and never assigned in this class.
 */
package com.nt.ws.Response;

public class ResponseCommon {
    private int errorcode;
    private String message;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }
}
