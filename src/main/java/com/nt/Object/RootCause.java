/*
 * Holds one root cause as three text fields: id, name and status. The id and name each have a
 * getter and a setter. The status has only a setter, so it can be read only through its public
 * field.
 */
package com.nt.Object;

/**
 * Root cause row. The fields are public because DatabaseHandler reads them directly.
 */
public class RootCause {
    public String complain_cause_id;
    public String complaincause_name;
    public String complaincause_status;

    public String getComplain_cause_id() {
        return complain_cause_id;
    }

    public void setComplain_cause_id(String complain_cause_id) {
        this.complain_cause_id = complain_cause_id;
    }

    public String getComplaincause_name() {
        return complaincause_name;
    }

    public void setComplaincause_name(String complaincause_name) {
        this.complaincause_name = complaincause_name;
    }

    /**
     * Status is written here but has no getter; any reader goes through the public field.
     */
    public void setComplaincause_status(String complaincause_status) {
        this.complaincause_status = complaincause_status;
    }
}
