/*
 * Holds RootCause entries, an error code and a message in public fields, reachable directly or
 * through the getters.
 */
package com.nt.ws.Response;

import com.nt.Object.RootCause;

import java.util.List;

public class ResponseRootCause {
    public List<RootCause> getData() {
        return data;
    }

    public List<RootCause> data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public int errorcode;
    public String message;



}
