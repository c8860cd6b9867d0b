/*
 * One expense entry of four strings (type, amount, image and caption), set together by the
 * constructor and changeable through setters or directly, since the fields are public.
 */
package com.nt.Object;

import java.io.Serializable;

/**
 * This class is distinct from the nested ComplaintAction.Expenses; inside ComplaintAction the
 * simple name refers to the nested class, so this one must be named in full there.
 */
public class Expenses implements Serializable {

    public String expanses;
    public String expanses_amount;
    public String expanses_image;
    public String expanses_caption;


    public String getExpanses_caption() {
        return expanses_caption;
    }

    public void setExpanses_caption(String expanses_caption) {
        this.expanses_caption = expanses_caption;
    }


    /**
     * The only constructor takes all four values and does not check them, so nulls are stored as
     * given.
     */
    public Expenses(String expanses, String expanses_amount, String expanses_image,String expanses_caption) {
        this.expanses = expanses;
        this.expanses_amount = expanses_amount;
        this.expanses_image = expanses_image;
        this.expanses_caption = expanses_caption;
    }

    public String getExpanses() {
        return expanses;
    }

    public void setExpanses(String expanses) {
        this.expanses = expanses;
    }

    public String getExpanses_amount() {
        return expanses_amount;
    }

    public void setExpanses_amount(String expanses_amount) {
        this.expanses_amount = expanses_amount;
    }

    public String getExpanses_image() {
        return expanses_image;
    }

    public void setExpanses_image(String expanses_image) {
        this.expanses_image = expanses_image;
    }
}
