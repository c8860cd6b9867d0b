/*
 * Wraps a single user id in a public field set by the constructor.
 */
package com.nt.ws.Request;

public class RequestBranchList {
    public String user_id;

    public RequestBranchList(String user_id) {
        this.user_id = user_id;
    }
}
