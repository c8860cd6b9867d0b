/*
 * Wraps one complain_action_id, private and set by the constructor.
 */
package com.nt.ws.Request;

public class RequestSendReport {
    private String complain_action_id;

    public RequestSendReport(String complain_action_id) {
        this.complain_action_id = complain_action_id;
    }
}
