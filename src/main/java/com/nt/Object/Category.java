package com.nt.Object;

/**
 * Category row: local row number, id and name, in the column order of its table.
 */
public class Category {
    /**
     * All three values are strings, including the row number. The row number is local and is not
     * the category id.
     */
    private String category_no;
    private String category_id;
    private String categoryname;

    public String getCategory_no() {
        return category_no;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }
}
