/*
 * Holds one complaint action submission as a plain mutable bean. The no-arg constructor leaves
 * every field null, and callers fill it through setters before the whole object is passed as the
 * request body of FTSInterface.submitActionData. Every value that is not a list is a String,
 * including ids, dates, amounts and quantities, so nothing is parsed or range-checked here and
 * malformed text passes straight through. Two lists hang off the object, spares of the nested
 * Spares type and expenses of type Expenses, and both are stored and handed back by reference.
 */
package com.nt.Object;

import java.util.List;

public class WsSubmitAction {



    /**
     * Fields have package-private access, so other classes in com.nt.Object can read or write them
     * without the accessors. They start null and stay null unless set.
     */
    String complaint_no;
    String engineer_id;
    String cause;
    String cause_image;
    String assembly;
    String assembly_image;
    String action;
    String action_image;
    String expense_description;
    String engineer_signature;
    String customer_signature;
    String ho_remark;
    String fragment_status;
    String reason;
    String company_id;
    String branch_id;
    String customer_alternate_email;

    /**
     * This getter reads a field declared further down. Java lets instance methods use instance
     * fields declared anywhere in the class.
     */
    public String getComplaint_unique_id() {

        return complaint_unique_id;
    }

    public String getExpanses_date() {
        return expanses_date;
    }

    public void setExpanses_date(String expanses_date) {
        this.expanses_date = expanses_date;
    }

    public void setComplaint_unique_id(String complaint_unique_id) {
        this.complaint_unique_id = complaint_unique_id;
    }

    /**
     * Declaring these after their accessors changes nothing at runtime. Field order only matters
     * for initializers, and none are used here.
     */
    String complaint_unique_id;
    String expanses_date;

    public String getCustomer_alternate_email() {
        return customer_alternate_email;
    }

    public void setCustomer_alternate_email(String customer_alternate_email) {
        this.customer_alternate_email = customer_alternate_email;
    }

    /**
     * The getter returns the stored list itself, not a copy, so adding to it changes what this
     * object holds. It returns null until setSpares is called.
     */
    public List<Spares> getSpares() {
        return spares;
    }

    public void setSpares(List<Spares> spares) {
        this.spares = spares;
    }

    /**
     * Each entry is a nested Spares item, and the list may contain any number of them or be null.
     */
    List<Spares>spares;

    public List<Expenses> getExpenses() {
        return expenses;
    }

    public void setExpenses(List<Expenses> expenses) {
        this.expenses = expenses;
    }

    /**
     * Expenses is not imported, so it resolves to a type in package com.nt.Object.
     */
    List<Expenses> expenses;


    public String getAttended_engineer() {
        return attended_engineer;
    }

    public String getEngineer_signature() {
        return engineer_signature;
    }

    public void setEngineer_signature(String engineer_signature) {
        this.engineer_signature = engineer_signature;
    }

    public void setAttended_engineer(String attended_engineer) {
        this.attended_engineer = attended_engineer;
    }

    String attended_engineer;



    /**
     * The class is static, so an instance can be created without an enclosing WsSubmitAction and
     * then added to the outer spares list.
     */
    public static class Spares{

        public String getSpare_id() {
            return spare_id;
        }

        public void setSpare_id(String spare_id) {
            this.spare_id = spare_id;
        }

        public String getSpare_quantity() {
            return spare_quantity;
        }

        public void setSpare_quantity(String spare_quantity) {
            this.spare_quantity = spare_quantity;
        }

        public String getSpare_returns() {
            return spare_returns;
        }

        public void setSpare_returns(String spare_returns) {
            this.spare_returns = spare_returns;
        }

        public String getSpare_type() {
            return spare_type;
        }

        public void setSpare_type(String spare_type) {
            this.spare_type = spare_type;
        }

        /**
         * These fields are public as well as having accessors, so direct assignment and setters
         * reach the same value. A quantity such as 3 is held as the text "3".
         */
        public String spare_id;
        public String spare_quantity;
        public String spare_returns;
        public String spare_type;
    }

    public String getExpense_description() {
        return expense_description;
    }

    public void setExpense_description(String expense_description) {
        this.expense_description = expense_description;
    }

    public String getEngineer_id() {
        return engineer_id;
    }

    public void setEngineer_id(String engineer_id) {
        this.engineer_id = engineer_id;
    }

    /**
     * A no-arg constructor that sets nothing, so an object built here has every String field and
     * both lists null.
     */
    public WsSubmitAction() {
    }
    public String getComplaint_no() {
        return complaint_no;
    }

    public void setComplaint_no(String complaint_no) {
        this.complaint_no = complaint_no;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getCause_image() {
        return cause_image;
    }

    public void setCause_image(String cause_image) {
        this.cause_image = cause_image;
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public String getAssembly_image() {
        return assembly_image;
    }

    public void setAssembly_image(String assembly_image) {
        this.assembly_image = assembly_image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction_image() {
        return action_image;
    }

    public void setAction_image(String action_image) {
        this.action_image = action_image;
    }


    String customer_remarks;

    public String getCustomer_remarks() {
        return customer_remarks;
    }

    public void setCustomer_remarks(String customer_remarks) {
        this.customer_remarks = customer_remarks;
    }

    public String getCustomer_signature() {
        return customer_signature;
    }

    public void setCustomer_signature(String customer_signature) {
        this.customer_signature = customer_signature;
    }

    public String getEngineer_remarks() {
        return engineer_remarks;
    }

    public void setEngineer_remarks(String engineer_remarks) {
        this.engineer_remarks = engineer_remarks;
    }

    String engineer_remarks;

    public String getHo_remark() {
        return ho_remark;
    }

    public void setHo_remark(String ho_remark) {
        this.ho_remark = ho_remark;
    }

    public String getFragment_status() {
        return fragment_status;
    }

    public void setFragment_status(String fragment_status) {
        this.fragment_status = fragment_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public String getService_chargeable() {
        return Service_chargeable;
    }

    /**
     * The field name starts with a capital S and the parameter with a lowercase s, so the plain
     * assignment reaches the field without this.
     */
    public void setService_chargeable(String service_chargeable) {
        Service_chargeable = service_chargeable;
    }

    public String getService_amount() {
        return Service_amount;
    }

    public void setService_amount(String service_amount) {
        Service_amount = service_amount;
    }

    public String getService_remarks() {
        return Service_remarks;
    }

    public void setService_remarks(String service_remarks) {
        Service_remarks = service_remarks;
    }

    String processing_id;
    /**
     * These three fields start with a capital letter, unlike the rest, while their accessors use a
     * lowercase s. An amount such as 250.50 is kept as the string "250.50".
     */
    String Service_chargeable;
    String Service_amount;
    String Service_remarks;
    String attend_on;

    public String getAttend_on() {
        return attend_on;
    }

    public void setAttend_on(String attend_on) {
        this.attend_on = attend_on;
    }
}
