/*
 * Pairs a company id with a product id, both private and set by the constructor.
 */
package com.nt.ws.Request;

public class RequestRootCause {
    private String company_id;
    private String product_id;

    public RequestRootCause(String company_id, String product_id) {
        this.company_id = company_id;
        this.product_id = product_id;
    }
}
