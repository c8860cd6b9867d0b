package com.nt.Object;

/**
 * Customer option of the filter data (fnGetCustomerModels).
 */
public class FilterCustomer {
    /**
     * Id and name of one customer option, both kept as strings.
     */
    private String customer_id;
    private String customer_name;
}
