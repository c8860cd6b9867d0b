package com.nt.Object;

/**
 * Unsynced inward form read back from the local table for upload. form_id is the row key that
 * deleteComplaintInward takes once the upload succeeds.
 */
public class Inward {
    private int form_id;
    private String admin_id;
    private String complain_Category;
    private String mode_of_complain;
    private String groupid;
    private String company_id;
    private String branch_id;
    private String contact_person;
    private String contact_no;
    private String priority;
    private String customer_company_name;
    private String email;
    private String model_no;
    private String machine_no;
    private String complain_details;
    private String received_date;
    private String complain_image;
    private String custdesignation;
    private String contperson_2;
    private String contno_2;
    private String custemail_2;
    private String custdesignation_2;
    private int sync;

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getComplain_Category() {
        return complain_Category;
    }

    public void setComplain_Category(String complain_Category) {
        this.complain_Category = complain_Category;
    }

    public String getMode_of_complain() {
        return mode_of_complain;
    }

    public void setMode_of_complain(String mode_of_complain) {
        this.mode_of_complain = mode_of_complain;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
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

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCustomer_company_name() {
        return customer_company_name;
    }

    public void setCustomer_company_name(String customer_company_name) {
        this.customer_company_name = customer_company_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getMachine_no() {
        return machine_no;
    }

    public void setMachine_no(String machine_no) {
        this.machine_no = machine_no;
    }

    public String getComplain_details() {
        return complain_details;
    }

    public void setComplain_details(String complain_details) {
        this.complain_details = complain_details;
    }

    public String getReceived_date() {
        return received_date;
    }

    public void setReceived_date(String received_date) {
        this.received_date = received_date;
    }

    public String getComplain_image() {
        return complain_image;
    }

    public void setComplain_image(String complain_image) {
        this.complain_image = complain_image;
    }

    public String getCustdesignation() {
        return custdesignation;
    }

    public void setCustdesignation(String custdesignation) {
        this.custdesignation = custdesignation;
    }

    public String getContperson_2() {
        return contperson_2;
    }

    public void setContperson_2(String contperson_2) {
        this.contperson_2 = contperson_2;
    }

    public String getContno_2() {
        return contno_2;
    }

    public void setContno_2(String contno_2) {
        this.contno_2 = contno_2;
    }

    public String getCustemail_2() {
        return custemail_2;
    }

    public void setCustemail_2(String custemail_2) {
        this.custemail_2 = custemail_2;
    }

    public String getCustdesignation_2() {
        return custdesignation_2;
    }

    public void setCustdesignation_2(String custdesignation_2) {
        this.custdesignation_2 = custdesignation_2;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
