/*
 * Mutable record of six string fields, built with the implicit no-argument constructor and then
 * filled field by field through setters.
 */
package com.nt.Object;

public class Cause {

    /**
     * Ids are kept as strings, so comparing two causes by id is textual: "07" and "7" differ.
     */
    private String cause_id;
    private String cause_name;
    private String cause_status;
    private String model_no;
    private String product_id;
    /**
     * A second id field kept apart from cause_id; no code here links or checks the two.
     */
    private String complaincause_id;

    public String getCause_id() {
        return cause_id;
    }

    public void setCause_id(String cause_id) {
        this.cause_id = cause_id;
    }

    public String getCause_name() {
        return cause_name;
    }

    public void setCause_name(String cause_name) {
        this.cause_name = cause_name;
    }

    public String getCause_status() {
        return cause_status;
    }

    public void setCause_status(String cause_status) {
        this.cause_status = cause_status;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }



    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getComplaincause_id() {
        return complaincause_id;
    }

    public void setComplaincause_id(String complaincause_id) {
        this.complaincause_id = complaincause_id;
    }
}
