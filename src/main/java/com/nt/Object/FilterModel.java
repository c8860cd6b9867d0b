package com.nt.Object;

/**
 * Model option of the filter data (fnGetCustomerModels).
 */
public class FilterModel {
    /**
     * The model number is the only value held and is read through getModel_no.
     */
    private String model_no;

    public String getModel_no() {
        return model_no;
    }
}
