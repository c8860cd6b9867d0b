/*
 * Immutable pair of a row count and a status string, both fixed by the constructor and exposed
 * only through getters.
 */
package com.nt.Object;

public class ComplaintCount {

    private int total_rows;
    private String status;

    public ComplaintCount(int total_rows, String status) {
        this.total_rows = total_rows;
        this.status = status;
    }


    public String getStatus() {
        return status;
    }

    public int getTotal_rows() {
        return total_rows;
    }

}
