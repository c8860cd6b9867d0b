package com.nt.Object;

/**
 * One spare line of the report: returned flag, type, name and quantity, all as text.
 */
public class Spare {
    private String spare_returned;
    private String spare_type;
    private String spare_name;
    private String spare_qty;

    /**
     * The order is returned flag, type, name, quantity; all four are String, so a swapped call
     * still compiles.
     */
    public Spare(String spare_returned, String spare_type, String spare_name, String spare_qty) {
        this.spare_returned = spare_returned;
        this.spare_type = spare_type;
        this.spare_name = spare_name;
        this.spare_qty = spare_qty;
    }

    public String getSpare_type() {
        return spare_type;
    }

    public String getSpare_name() {
        return spare_name;
    }

    public String getSpare_qty() {
        return spare_qty;
    }
}
