/*
 * Holds one inward complaint form as plain fields with a getter and setter each, before it is
 * written to local storage. Every form value is a String, so dates, ids and the image reference
 * are stored exactly as given, and nothing is parsed or checked here. Only isSync is an int, the
 * flag that separates saved forms from uploaded ones.
 */
package com.nt.Object;

/**
 * Inward form to be stored locally until it is synced; isSync 0 means not yet uploaded.
 */
public class New_Complaint_inward {
    /**
     * Every String field starts as null and stays so until its setter runs, so code that writes
     * this object out must allow null for any field the form left empty.
     */
    private String admin_id_form;
    private String complain_category_form;
    private String mode_of_complain_form;
    private String group_id_form;
    private String company_id_form;
    private String branch_id_form;
    private String contact_person_form;
    private String contact_no_form;
    private String priority_id_form;
    private String customer_comp_name_form;
    private String email_form;
    private String model_no_form;
    private String machine_no_form;
    private String complain_details_form;
    /**
     * Kept as text in whatever format the caller supplies; this class neither parses nor checks
     * it.
     */
    private String recived_date_form;
    /**
     * One String, so a form holds a single image reference here.
     */
    private String complain_image_form;
    private String designation_form;
    /**
     * The four fields ending in _2_form are set independently of the other contact fields; nothing
     * here requires them to be filled together or at all.
     */
    private String contperson_2_form;
    private String contno_2_form;
    private String custemail_2_form;
    private String custdesignation_2_form;
    /**
     * An int defaults to 0, so a new object already counts as not uploaded until setIsSync stores
     * another value.
     */
    private int isSync;

    public String getAdmin_id_form() {
        return admin_id_form;
    }

    /**
     * Setters overwrite without checks, so calling one twice keeps only the last value, and
     * passing null clears the field.
     */
    public void setAdmin_id_form(String admin_id_form) {
        this.admin_id_form = admin_id_form;
    }

    public String getComplain_category_form() {
        return complain_category_form;
    }

    public void setComplain_category_form(String complain_category_form) {
        this.complain_category_form = complain_category_form;
    }

    public String getMode_of_complain_form() {
        return mode_of_complain_form;
    }

    public void setMode_of_complain_form(String mode_of_complain_form) {
        this.mode_of_complain_form = mode_of_complain_form;
    }

    public String getGroup_id_form() {
        return group_id_form;
    }

    public void setGroup_id_form(String group_id_form) {
        this.group_id_form = group_id_form;
    }

    public String getCompany_id_form() {
        return company_id_form;
    }

    public void setCompany_id_form(String company_id_form) {
        this.company_id_form = company_id_form;
    }

    public String getBranch_id_form() {
        return branch_id_form;
    }

    public void setBranch_id_form(String branch_id_form) {
        this.branch_id_form = branch_id_form;
    }

    public String getContact_person_form() {
        return contact_person_form;
    }

    public void setContact_person_form(String contact_person_form) {
        this.contact_person_form = contact_person_form;
    }

    public String getContact_no_form() {
        return contact_no_form;
    }

    public void setContact_no_form(String contact_no_form) {
        this.contact_no_form = contact_no_form;
    }

    public String getPriority_id_form() {
        return priority_id_form;
    }

    public void setPriority_id_form(String priority_id_form) {
        this.priority_id_form = priority_id_form;
    }

    public String getCustomer_comp_name_form() {
        return customer_comp_name_form;
    }

    public void setCustomer_comp_name_form(String customer_comp_name_form) {
        this.customer_comp_name_form = customer_comp_name_form;
    }

    public String getEmail_form() {
        return email_form;
    }

    public void setEmail_form(String email_form) {
        this.email_form = email_form;
    }

    public String getModel_no_form() {
        return model_no_form;
    }

    public void setModel_no_form(String model_no_form) {
        this.model_no_form = model_no_form;
    }

    public String getMachine_no_form() {
        return machine_no_form;
    }

    public void setMachine_no_form(String machine_no_form) {
        this.machine_no_form = machine_no_form;
    }

    public String getComplain_details_form() {
        return complain_details_form;
    }

    public void setComplain_details_form(String complain_details_form) {
        this.complain_details_form = complain_details_form;
    }

    public String getRecived_date_form() {
        return recived_date_form;
    }

    /**
     * Stores the date string unchanged; two forms with the same day in different formats are not
     * reconciled here.
     */
    public void setRecived_date_form(String recived_date_form) {
        this.recived_date_form = recived_date_form;
    }

    public String getComplain_image_form() {
        return complain_image_form;
    }

    /**
     * Replaces any earlier image reference rather than adding to it.
     */
    public void setComplain_image_form(String complain_image_form) {
        this.complain_image_form = complain_image_form;
    }

    public String getDesignation_form() {
        return designation_form;
    }

    public void setDesignation_form(String designation_form) {
        this.designation_form = designation_form;
    }

    public String getContperson_2_form() {
        return contperson_2_form;
    }

    public void setContperson_2_form(String contperson_2_form) {
        this.contperson_2_form = contperson_2_form;
    }

    public String getContno_2_form() {
        return contno_2_form;
    }

    public void setContno_2_form(String contno_2_form) {
        this.contno_2_form = contno_2_form;
    }

    public String getCustemail_2_form() {
        return custemail_2_form;
    }

    public void setCustemail_2_form(String custemail_2_form) {
        this.custemail_2_form = custemail_2_form;
    }

    public String getCustdesignation_2_form() {
        return custdesignation_2_form;
    }

    public void setCustdesignation_2_form(String custdesignation_2_form) {
        this.custdesignation_2_form = custdesignation_2_form;
    }

    /**
     * Returns the flag as stored; no non-zero value is given a meaning in this class.
     */
    public int getIsSync() {
        return isSync;
    }

    /**
     * No range check: any int is accepted, so callers decide which values mark an uploaded form.
     */
    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }
}
