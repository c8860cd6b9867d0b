package com.nt.Object;

/**
 * Priority row: local row number, id and name, in the column order of its table.
 */
public class Priority {
    /**
     * All three are text, even the row number; Gson maps reply keys to these exact field names, so
     * a rename leaves that field null.
     */
    private String priority_no;
    private String priority_id;
    private String priorityname;

    public String getPriority_no() {
        return priority_no;
    }

    public void setPriority_no(String priority_no) {
        this.priority_no = priority_no;
    }

    public String getPriority_id() {
        return priority_id;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    public String getPriorityname() {
        return priorityname;
    }

    public void setPriorityname(String priorityname) {
        this.priorityname = priorityname;
    }
}
