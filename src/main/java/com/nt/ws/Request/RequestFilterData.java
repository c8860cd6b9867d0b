package com.nt.ws.Request;

/**
 * Asks for the filter options available to one user.
 */
public class RequestFilterData {
    private String user_id;

    public RequestFilterData(String user_id) {
        this.user_id = user_id;
    }
}
