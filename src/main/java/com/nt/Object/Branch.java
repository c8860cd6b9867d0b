/*
 * Mutable holder for a branch's number, id and name, all plain strings that the constructor sets
 * together and setters can replace one by one.
 */
package com.nt.Object;

public class Branch {
    String branch_no;
    String branch_id;
    String branch_name;

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public Branch(String branch_no, String branch_id, String branch_name) {
        this.branch_no = branch_no;
        this.branch_id = branch_id;
        this.branch_name = branch_name;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getbranch_id() {
        return branch_id;
    }

    public void setbranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getbranch_name() {
        return branch_name;
    }

    public void setbranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

}
