/*
 * Holds an error code, a message and a single AppVersion object rather than a list, each read
 * through a getter.
 */
package com.nt.ws.Response;

import com.nt.Object.AppVersion;

public class ResponseForceUpdate {
    private int errorcode;
    private String message;
    private AppVersion data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public AppVersion getData() {
        return data;
    }
}
