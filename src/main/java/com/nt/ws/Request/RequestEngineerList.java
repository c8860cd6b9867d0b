package com.nt.ws.Request;

/**
 * Requests the engineers belonging to one group id.
 */
public class RequestEngineerList {

    private String group_id;

    public RequestEngineerList(String group_id) {
        this.group_id = group_id;
    }
}
