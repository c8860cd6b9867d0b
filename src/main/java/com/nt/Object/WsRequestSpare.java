/*
 * Builds the request body for a spare request through setters: the customer name, the admin id and
 * a list of nested Spare items. Each item pairs an id with a quantity, both as text.
 */
package com.nt.Object;

import java.util.List;

/**
 * Request body of fnSendSpareMail: who asks, for which complaint, and the spares wanted.
 */
public class WsRequestSpare {
    private String customer_name;
    private String admin_id;
    private List<Spare> spares;

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public void setSpares(List<Spare> spares) {
        this.spares = spares;
    }

    /**
     * Inside this class the simple name Spare means this nested type and not com.nt.Object.Spare,
     * so the spares list holds id and quantity pairs.
     */
    public static class Spare {
        private String id;
        private String quantity;

        public Spare(String id, String quantity) {
            this.id = id;
            this.quantity = quantity;
        }
    }
}
