/*
 * Carries everything recorded while a complaint is worked on: identifiers, cause and action with
 * their images, assembly and spare details, remarks, signatures, four expense groups and service
 * charge fields. Every value is a String with a matching getter and setter, and nothing is
 * validated, parsed or derived, so amounts, quantities and dates stay in whatever text form the
 * caller supplies. Fields are package-private, so other classes in com.nt.Object can read or write
 * them directly, bypassing the accessors. Objects start with all fields null and are filled one
 * setter at a time, in any order.
 */
package com.nt.Object;

public class Complain_processing {
    /**
     * Several fields share each declaration and all default to null; Categroy_id is spelled as it
     * stands, and its accessors follow that spelling.
     */
    String Company_id,Branch_id,Processing_id,Complaint_no,Categroy_id,Cause,Cause_image,Action_taken;
    String Action_image,Assembly,Spare,Spare_quantity;
    /**
     * Fragment_status and Sync_status are free text; no values are defined or checked here.
     */
    String HO_remark,Engineer_remark,Customer_remark,Fragment_status,Sync_status,reason,Assembly_image;
    String Customer_Signature,Employee_Signature,Spare_type,Spare_returns;
    /**
     * The expense fields form four groups, Fare, Convey, Lodg and Misc, each with a type or name,
     * an amount, an image and a caption; only one description field, Expanses_Description, exists
     * for all four.
     */
    String Fare_Expanses,Fare_Expanses_amount,Fare_Expanses_image,Fare_Expanses_caption,Atten_on,expense_date;
    String Convey_Expanses,Convey_Expanses_amount,Convey_Expanses_image,Convey_Expanses_caption;
    String Lodg_Expanses,Lodg_Expanses_amount,Lodg_Expanses_image,Lodg_Expanses_caption,Attenden_Engineer_Id;
    /**
     * Misc_Expanses_Caption ends in a capital C, unlike the other three captions, and its
     * accessors keep that casing.
     */
    String Misc_Expanses,Misc_Expanses_amount,Misc_Expanses_image,Expanses_Description,Misc_Expanses_Caption;
    /**
     * The service amount is text, so any sum over it must parse it first and handle null or
     * non-numeric values.
     */
    String service_chargeable,service_amount,service_charge_remark;

    public String getFare_Expanses_caption() {
        return Fare_Expanses_caption;
    }

    /**
     * The parameter starts lowercase and the field uppercase, so the bare assignment reaches the
     * field; the same pattern runs through most setters here.
     */
    public void setFare_Expanses_caption(String fare_Expanses_caption) {
        Fare_Expanses_caption = fare_Expanses_caption;
    }

    public String getAtten_on() {
        return Atten_on;
    }

    /**
     * this. is optional here because the parameter differs in case from the field.
     */
    public void setAtten_on(String atten_on) {
        this.Atten_on = atten_on;
    }

    public String getExpense_date() {
        return expense_date;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setExpense_date(String expense_date) {
        this.expense_date = expense_date;
    }

    public String getConvey_Expanses_caption() {
        return Convey_Expanses_caption;
    }

    public void setConvey_Expanses_caption(String convey_Expanses_caption) {
        Convey_Expanses_caption = convey_Expanses_caption;
    }

    public String getLodg_Expanses_caption() {
        return Lodg_Expanses_caption;
    }

    public void setLodg_Expanses_caption(String lodg_Expanses_caption) {
        Lodg_Expanses_caption = lodg_Expanses_caption;
    }

    public String getCompany_id() {
        return Company_id;
    }

    public void setCompany_id(String company_id) {
        Company_id = company_id;
    }

    public String getBranch_id() {
        return Branch_id;
    }

    public void setBranch_id(String branch_id) {
        Branch_id = branch_id;
    }

    public String getMisc_Expanses_Caption() {
        return Misc_Expanses_Caption;
    }

    public void setMisc_Expanses_Caption(String misc_Expanses_Caption) {
        Misc_Expanses_Caption = misc_Expanses_Caption;
    }

    public String getAttenden_Engineer_Id() {
        return Attenden_Engineer_Id;
    }

    public void setAttenden_Engineer_Id(String attenden_Engineer_Id) {
        this.Attenden_Engineer_Id = attenden_Engineer_Id;
    }

    public String getExpanses_Description() {
        return Expanses_Description;
    }

    public void setExpanses_Description(String expanses_Description) {
        this.Expanses_Description = expanses_Description;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Parameter and field are both named reason; this. keeps the write on the field.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSync_status() {
        return Sync_status;
    }

    public void setSync_status(String sync_status) {
        Sync_status = sync_status;
    }

    public String getFragment_status() {
        return Fragment_status;
    }

    public void setFragment_status(String fragment_status) {
        Fragment_status = fragment_status;
    }

    /**
     * Signatures are stored as strings; this class does not fix the form of their content.
     */
    public String getCustomer_Signature() {
        return Customer_Signature;
    }

    public void setCustomer_Signature(String customer_Signature) {
        Customer_Signature = customer_Signature;
    }

    public String getEmployee_Signature() {
        return Employee_Signature;
    }

    public void setEmployee_Signature(String employee_Signature) {
        Employee_Signature = employee_Signature;
    }

    /**
     * Quantity is a string, so "2" and "02" are different values until parsed.
     */
    public String getSpare_quantity() {
        return Spare_quantity;
    }

    public void setSpare_quantity(String spare_quantity) {
        Spare_quantity = spare_quantity;
    }

    public String getSpare() {
        return Spare;
    }

    public void setSpare(String spare) {
        Spare = spare;
    }

    public String getAssembly() {
        return Assembly;
    }

    public void setAssembly(String assembly) {
        Assembly = assembly;
    }

    public String getAssembly_image() {
        return Assembly_image;
    }

    public void setAssembly_image(String assembly_image) {
        Assembly_image = assembly_image;
    }

    public String getEngineer_remark() {
        return Engineer_remark;
    }

    public String getHO_remark() {
        return HO_remark;
    }

    /**
     * Parameter HO_remark shadows the field of the same name; this. is what makes the assignment
     * stick.
     */
    public void setHO_remark(String HO_remark) {
        this.HO_remark = HO_remark;
    }

    public void setEngineer_remark(String engineer_remark) {
        Engineer_remark = engineer_remark;
    }

    public String getCustomer_remark() {
        return Customer_remark;
    }

    public void setCustomer_remark(String customer_remark) {
        Customer_remark = customer_remark;
    }

    public String getAction_image() {
        return Action_image;
    }

    public void setAction_image(String action_image) {
        Action_image = action_image;
    }

    public String getAction_taken() {
        return Action_taken;
    }

    public void setAction_taken(String action_taken) {
        Action_taken = action_taken;
    }

    public String getCause_image() {
        return Cause_image;
    }

    public void setCause_image(String cause_image) {
        Cause_image = cause_image;
    }

    public String getCause() {
        return Cause;
    }

    public void setCause(String cause) {
        Cause = cause;
    }

    public String getComplaint_no() {
        return Complaint_no;
    }

    public void setComplaint_no(String complaint_no) {
        Complaint_no = complaint_no;
    }

    /**
     * Getter and setter keep the Categroy spelling, so callers must use that exact name.
     */
    public String getCategroy_id() {
        return Categroy_id;
    }

    public void setCategroy_id(String categroy_id) {
        Categroy_id = categroy_id;
    }

    public String getProcessing_id() {
        return Processing_id;
    }

    public void setProcessing_id(String processing_id) {
        Processing_id = processing_id;
    }

    /**
     * Spare_returns and Spare_type sit beside Spare and Spare_quantity, but nothing here keeps
     * them consistent with each other.
     */
    public String getSpare_returns() {
        return Spare_returns;
    }

    public void setSpare_returns(String spare_returns) {
        Spare_returns = spare_returns;
    }

    public String getSpare_type() {
        return Spare_type;
    }

    public void setSpare_type(String spare_type) {
        Spare_type = spare_type;
    }

    /**
     * Each part of an expense group is set on its own; setting an amount leaves the type, image
     * and caption null unless they are set too.
     */
    public String getFare_Expanses() {
        return Fare_Expanses;
    }

    public void setFare_Expanses(String fare_Expanses) {
        Fare_Expanses = fare_Expanses;
    }

    public String getFare_Expanses_amount() {
        return Fare_Expanses_amount;
    }

    public void setFare_Expanses_amount(String fare_Expanses_amount) {
        Fare_Expanses_amount = fare_Expanses_amount;
    }

    /**
     * The image is kept as a string, with no check that it points to or contains anything.
     */
    public String getFare_Expanses_image() {
        return Fare_Expanses_image;
    }

    public void setFare_Expanses_image(String fare_Expanses_image) {
        Fare_Expanses_image = fare_Expanses_image;
    }

    public String getConvey_Expanses() {
        return Convey_Expanses;
    }

    public void setConvey_Expanses(String convey_Expanses) {
        Convey_Expanses = convey_Expanses;
    }

    public String getConvey_Expanses_amount() {
        return Convey_Expanses_amount;
    }

    public void setConvey_Expanses_amount(String convey_Expanses_amount) {
        Convey_Expanses_amount = convey_Expanses_amount;
    }

    public String getConvey_Expanses_image() {
        return Convey_Expanses_image;
    }

    public void setConvey_Expanses_image(String convey_Expanses_image) {
        Convey_Expanses_image = convey_Expanses_image;
    }

    public String getLodg_Expanses() {
        return Lodg_Expanses;
    }

    public void setLodg_Expanses(String lodg_Expanses) {
        Lodg_Expanses = lodg_Expanses;
    }

    public String getLodg_Expanses_amount() {
        return Lodg_Expanses_amount;
    }

    public void setLodg_Expanses_amount(String lodg_Expanses_amount) {
        Lodg_Expanses_amount = lodg_Expanses_amount;
    }

    public String getLodg_Expanses_image() {
        return Lodg_Expanses_image;
    }

    public void setLodg_Expanses_image(String lodg_Expanses_image) {
        Lodg_Expanses_image = lodg_Expanses_image;
    }

    public String getMisc_Expanses() {
        return Misc_Expanses;
    }

    public void setMisc_Expanses(String misc_Expanses) {
        Misc_Expanses = misc_Expanses;
    }

    public String getMisc_Expanses_amount() {
        return Misc_Expanses_amount;
    }

    public void setMisc_Expanses_amount(String misc_Expanses_amount) {
        Misc_Expanses_amount = misc_Expanses_amount;
    }

    public String getMisc_Expanses_image() {
        return Misc_Expanses_image;
    }

    public void setMisc_Expanses_image(String misc_Expanses_image) {
        Misc_Expanses_image = misc_Expanses_image;
    }

    /**
     * service_chargeable, service_amount and service_charge_remark are independent: setting
     * chargeable does not require or compute an amount.
     */
    public String getService_chargeable() {
        return service_chargeable;
    }

    public void setService_chargeable(String service_chargeable) {
        this.service_chargeable = service_chargeable;
    }

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    public String getService_charge_remark() {
        return service_charge_remark;
    }

    public void setService_charge_remark(String service_charge_remark) {
        this.service_charge_remark = service_charge_remark;
    }
}
