/*
 * Pairs a user id with an int page number and page size, all private and set by the constructor.
 */
package com.nt.ws.Request;

public class RequestComplaintInward {
    private String user_id;

    public RequestComplaintInward(String user_id, int pageNum, int pageSize) {
        this.user_id = user_id;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    private int pageNum;
    private int pageSize;
}
