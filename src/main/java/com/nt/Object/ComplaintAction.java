/*
 * Read-only view of one action taken on a complaint: string fields for engineer, cause, assembly,
 * status, remarks, service charge, dates and signature, plus lists of expense entries, spares and
 * three sets of images. It has getters only, so values reach its private fields through Java
 * deserialisation, which Serializable allows, or through reflection. The nested Expenses and
 * Spares classes are inner, not static, so each instance is tied to an enclosing ComplaintAction.
 */
package com.nt.Object;

import java.io.Serializable;
import java.util.List;

public class ComplaintAction implements Serializable {

    private String Engineer_id;
    private String Cause;
    private String assemble_id;
    private String assemble_name;
    private String complain_action_id;
    private String complain_status;
    private String Engineer_remarks;
    private String Customer_remarks;
    private String Action;
    private String cause_name;
    private String reason;
    private String Service_chargeable;
    private String Service_amount;
    private String Service_remarks;
    private String createddate;
    private String attend_on;
    private String expanses_date;
    private String customer_signature;
    private String Attended_engineer;
    private String Engineer_Name;

    /**
     * Inside this class the simple name Expenses means the member class ComplaintAction.Expenses,
     * which shadows the top-level com.nt.Object.Expenses in the same package.
     */
    private List<Expenses> Expenses;
    /**
     * No list is created here, so each of these five is null unless filled from outside; iterate
     * only after a null check.
     */
    private List<Spares> spares;
    private List<Image> img_action;
    private List<Image> img_assembly;
    private List<Image> img_cause;

    public String getAttend_on() {
        return attend_on;
    }

    public String getExpanses_date() {
        return expanses_date;
    }

    public String getCustomer_signature() {
        return customer_signature;
    }

    public String getAttended_engineer() {
        return Attended_engineer;
    }

    public List<ComplaintAction.Expenses> getExpenses() {
        return Expenses;
    }

    public List<ComplaintAction.Spares> getSpares() {
        return spares;
    }

    public List<Image> getImg_action() {
        return img_action;
    }

    public List<Image> getImg_assembly() {
        return img_assembly;
    }

    public List<Image> getImg_cause() {
        return img_cause;
    }

    public String getComplain_action_id() {
        return complain_action_id;
    }

    public String getCreateddate() {
        return createddate;
    }

    public String getReason() {
        return reason;
    }

    public String getComplain_status() {
        return complain_status;
    }

    public String getEngineer_remarks() {
        return Engineer_remarks;
    }

    public String getCustomer_remarks() {
        return Customer_remarks;
    }

    public String getAction() {
        return Action;
    }

    public String getCause() {
        return Cause;
    }

    public String getCause_name() {
        return cause_name;
    }

    public String getAssemble_id() {
        return assemble_id;
    }

    public String getAssemble_name() {
        return assemble_name;
    }

    public String getEngineer_Name() {
        return Engineer_Name;
    }

    public String getEngineer_id() {
        return Engineer_id;
    }

    public String getService_amount() {
        return Service_amount;
    }

    public String getService_chargeable() {
        return Service_chargeable;
    }

    public String getService_remarks() {
        return Service_remarks;
    }

    /**
     * As an inner class, an Expenses instance can only be created with an enclosing
     * ComplaintAction, and serialising it also serialises that enclosing object.
     */
    public class Expenses implements Serializable{
        /**
         * Public fields can be written directly, bypassing the getters; the amount is text and is
         * not parsed.
         */
        public String expense_type;
        public String expense_amount;
        public String expense_description;

        List<Image> images;

        public List<Image> getImages() {
            return images;
        }

        public String getExpense_type() {
            return expense_type;
        }

        public String getExpense_amount() {
            return expense_amount;
        }
        public String getExpense_description() {
            return expense_description;
        }
    }

    /**
     * This is an inner class, so construction needs an enclosing instance, as in action.new
     * Spares(...).
     */
    public class  Spares implements Serializable{
        String spare_received_qty;

        /**
         * This getter appears before the field it reads; Java allows that because a field
         * declaration applies to the whole class body.
         */
        public String getSpare_qty() {
            return spare_qty;
        }

        String spare_returned;
        String spare_type;
        String spare_name;
        String spare_qty;

        public String getSpare_returned() {
            return spare_returned;
        }

        public String getSpare_received_qty() {
            return spare_received_qty;
        }

        public String getSpare_type() {
            return spare_type;
        }

        public String getSpare_name() {
            return spare_name;
        }

        /**
         * Sets four of the five fields; spare_received_qty is not a parameter and stays null after
         * construction.
         */
        public Spares(String spare_returned, String spare_type, String spare_name, String spare_qty) {
            this.spare_returned = spare_returned;
            this.spare_type = spare_type;
            this.spare_name = spare_name;
            this.spare_qty = spare_qty;
        }
    }

}
