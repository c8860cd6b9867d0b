/*
 * Holds an error code and a public list of Engineer entries, with no message field.
 */
package com.nt.ws.Response;

import com.nt.Object.Engineer;

import java.util.List;

public class ResponseEngineerList {

    public int getErrorcode() {
        return errorcode;
    }

    int errorcode;

    public List<Engineer> getData() {
        return data;
    }

    public List<Engineer> data;
}
