package com.nt.Object;

/**
 * Mode of complaint row: local row number, id and name, in the column order of its table.
 */
public class Mode {
    /**
     * All three are strings, including the row number, so compare them as text. The row number is
     * local and is not the mode id.
     */
    private String mode_no;
    private String mode_id;
    private String modename;

    public String getMode_no() {
        return mode_no;
    }

    public void setMode_no(String mode_no) {
        this.mode_no = mode_no;
    }

    public String getMode_id() {
        return mode_id;
    }

    public void setMode_id(String mode_id) {
        this.mode_id = mode_id;
    }

    public String getModename() {
        return modename;
    }

    public void setModename(String modename) {
        this.modename = modename;
    }
}
