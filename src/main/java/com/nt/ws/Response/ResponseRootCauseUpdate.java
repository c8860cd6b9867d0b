/*
 * Holds Cause entries, an error code and a message in public fields, reachable directly or through
 * the getters.
 */
package com.nt.ws.Response;

import com.nt.Object.Cause;

import java.util.List;

public class ResponseRootCauseUpdate {
    public List<Cause> getData() {
        return data;
    }

    public List<Cause> data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public int errorcode;
    public String message;
}
