/*
 * Holds an error code, a message and a data payload with two lists of filter choices, customers
 * and models.
 */
package com.nt.ws.Response;

import com.nt.Object.FilterCustomer;
import com.nt.Object.FilterModel;

import java.util.List;

public class ResponseFilterData {
    private int errorcode;
    private String message;
    private data data;

    public int getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public ResponseFilterData.data getData() {
        return data;
    }

    /**
     * data is a non-static inner class whose name matches the outer field, so the getter qualifies
     * it as ResponseFilterData.data.
     */
    public  class data {

        private List<FilterCustomer> customers;
        private List<FilterModel> models;

        public List<FilterCustomer> getCustomers() {
            return customers;
        }

        public List<FilterModel> getModels() {
            return models;
        }
    }
}
