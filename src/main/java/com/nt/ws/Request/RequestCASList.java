/*
 * Holds a list value and a company id, both set by the constructor, with no accessors.
 */
package com.nt.ws.Request;

public class RequestCASList {
    private String list;

    public RequestCASList(String list, String company_id) {
        this.list = list;
        this.company_id = company_id;
    }

    private String company_id;
}
