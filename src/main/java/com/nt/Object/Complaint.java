/*
 * Holds one complaint as forty-four string fields covering its ids, customer and contact details,
 * machine and product, assigned engineer, status values and dates. Thirty-eight fields have a
 * getter and setter; six have only a getter. Because the class is Serializable and every field is
 * a String, a whole Complaint can be written to and read back from a Java object stream, which is
 * one way those getter-only fields can receive values. No field is parsed or validated, so dates,
 * numbers and flags remain text.
 */
package com.nt.Object;

import java.io.Serializable;

public class Complaint implements Serializable {


    /**
     * Read status is text; no set of allowed values is enforced here.
     */
    private String complain_readstatus;
    /**
     * RowNumber is capitalised unlike its neighbours; its accessors are getRowNumber and
     * setRowNumber, and as a string it sorts textually, so "10" comes before "9".
     */
    private String RowNumber;
    private String complain_no;
    /**
     * Ids are paired with name fields below (category_id with category_name, comp_id with
     * comp_name, branch_id with branch_name); each is set separately, and nothing keeps a pair
     * consistent.
     */
    private String category_id;
    private String customer_name;
    private String customer_no;
    private String customer_location;
    private String contact_person;
    private String contact_phone;
    /**
     * Engineer_Name starts with a capital E while engineer_id does not; the two are set
     * independently.
     */
    private String Engineer_Name;
    private String branch_id;
    private String branch_name;
    private String comp_id;
    private String comp_name;
    private String category_name;
    private String complain_detail;
    private String machine_no;
    private String model_no;
    /**
     * Whatever the source puts here is kept as one string; this class does not split or parse it.
     */
    private String invoiceno_date;
    private String engineer_id;
    /**
     * status and waiting_status are separate strings; changing one does not touch the other.
     */
    private String status;
    /**
     * Dates such as created_date and attend_on are strings, so ordering by them is textual and
     * matches time order only if the source uses a sortable format.
     */
    private String created_date;
    private String complainttype_name;
    private String priority_name;
    private String receivedfrom_name;
    private String complainttitle_name;
    private String email;
    /**
     * warrenty_detail keeps this spelling in its getter and setter.
     */
    private String warrenty_detail;
    private String product_id;
    /**
     * Fields ending in 1 and in _2 hold further contact people; the _2 group and custdesignation
     * have no setters, so they stay null on objects filled only through setters.
     */
    private String contact_person1;
    private String contact_no1;
    private String contact_email1;
    private String attend_on;
    private String waiting_status;
    /**
     * root_cause_id and complaincause_name are separate values; no code here derives one from the
     * other.
     */
    private String root_cause_id;
    private String product_name;
    private String complaincause_name;
    private String reason;
    /**
     * company_name has a getter only and is separate from comp_name, which has both accessors.
     */
    private String company_name;
    private String custdesignation;
    private String contperson_2;
    private String contno_2;
    private String custemail_2;
    private String custdesignation_2;

    public String getContact_person1() {
        return contact_person1;
    }

    public void setContact_person1(String contact_person1) {
        this.contact_person1 = contact_person1;
    }

    public String getContact_no1() {
        return contact_no1;
    }

    public void setContact_no1(String contact_no1) {
        this.contact_no1 = contact_no1;
    }

    public String getContact_email1() {
        return contact_email1;
    }

    public void setContact_email1(String contact_email1) {
        this.contact_email1 = contact_email1;
    }

    public String getAttend_on() {
        return attend_on;
    }

    public void setAttend_on(String attend_on) {
        this.attend_on = attend_on;
    }

    public String getWaiting_status() {
        return waiting_status;
    }

    public void setWaiting_status(String waiting_status) {
        this.waiting_status = waiting_status;
    }
    /**
     * Accessors are not in field order; each one reads or writes only its own field.
     */
    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getComplain_no() {
        return complain_no;
    }

    public void setComplain_no(String complain_no) {
        this.complain_no = complain_no;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getRoot_cause_id() {
        return root_cause_id;
    }

    public void setRoot_cause_id(String root_cause_id) {
        this.root_cause_id = root_cause_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getComplaincause_name() {
        return complaincause_name;
    }

    public void setComplaincause_name(String complaincause_name) {
        this.complaincause_name = complaincause_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_no() {
        return customer_no;
    }

    public void setCustomer_no(String customer_no) {
        this.customer_no = customer_no;
    }

    public String getComplain_detail() {
        return complain_detail;
    }

    public void setComplain_detail(String complain_detail) {
        this.complain_detail = complain_detail;
    }

    public String getCustomer_location() {
        return customer_location;
    }

    public void setCustomer_location(String customer_location) {
        this.customer_location = customer_location;
    }

    public String getMachine_no() {
        return machine_no;
    }

    public void setMachine_no(String machine_no) {
        this.machine_no = machine_no;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getInvoiceno_date() {
        return invoiceno_date;
    }

    public void setInvoiceno_date(String invoiceno_date) {
        this.invoiceno_date = invoiceno_date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWarrenty_detail() {
        return warrenty_detail;
    }

    public void setWarrenty_detail(String warrenty_detail) {
        this.warrenty_detail = warrenty_detail;
    }

    /**
     * Returned as stored; no conversion to a date type happens here.
     */
    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getEngineer_id() {
        return engineer_id;
    }

    public void setEngineer_id(String engineer_id) {
        this.engineer_id = engineer_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComplain_readstatus() {
        return complain_readstatus;
    }

    public void setComplain_readstatus(String complain_readstatus) {
        this.complain_readstatus = complain_readstatus;
    }

    public String getComplainttype_name() {
        return complainttype_name;
    }

    public void setComplainttype_name(String complainttype_name) {
        this.complainttype_name = complainttype_name;
    }

    public String getEngineer_Name() {
        return Engineer_Name;
    }

    /**
     * this. is optional here because the field Engineer_Name and the parameter engineer_Name
     * differ in case.
     */
    public void setEngineer_Name(String engineer_Name) {
        this.Engineer_Name = engineer_Name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPriority_name() {
        return priority_name;
    }

    public void setPriority_name(String priority_name) {
        this.priority_name = priority_name;
    }

    public String getReceivedfrom_name() {
        return receivedfrom_name;
    }

    public void setReceivedfrom_name(String receivedfrom_name) {
        this.receivedfrom_name = receivedfrom_name;
    }

    public String getComplainttitle_name() {
        return complainttitle_name;
    }

    public void setComplainttitle_name(String complainttitle_name) {
        this.complainttitle_name = complainttitle_name;
    }

    public String getRowNumber() {
        return RowNumber;
    }

    /**
     * The bare assignment writes the field because RowNumber and rowNumber differ only in case,
     * which Java treats as distinct names.
     */
    public void setRowNumber(String rowNumber) {
        RowNumber = rowNumber;
    }

    /**
     * No setter follows this getter, so the private value arrives only through deserialisation or
     * reflective field access.
     */
    public String getCompany_name() {
        return company_name;
    }

    public String getCustdesignation() {
        return custdesignation;
    }

    public String getContperson_2() {
        return contperson_2;
    }

    public String getContno_2() {
        return contno_2;
    }

    public String getCustemail_2() {
        return custemail_2;
    }

    public String getCustdesignation_2() {
        return custdesignation_2;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Parameter and field share the name reason, so this. is needed for the write to land on the
     * field.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
