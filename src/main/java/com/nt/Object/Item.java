package com.nt.Object;

/**
 * One entry of a cause, spare or assembly list. toString gives the name, which is what an
 * AutoCompleteTextView writes into its field when a row is picked.
 */
public class Item {
    private String itemID;
    private String itemName;
    private String companyID;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    /**
     * Changing this changes the text written into the field when a row is picked. A null itemName
     * returns null.
     */
    @Override
    public String toString() {
        return itemName;
    }
}
