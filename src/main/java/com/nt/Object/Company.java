package com.nt.Object;

/**
 * Row of the local company table: row number, company id and name, in column order.
 */
public class Company {
    private String company_no;
    private String company_id;
    private String company_name;

    /**
     * Arguments follow the table's column order. company_no is stored but has no getter in this
     * class.
     */
    public Company(String company_no, String company_id, String company_name) {
        this.company_no = company_no;
        this.company_id = company_id;
        this.company_name = company_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }
}
