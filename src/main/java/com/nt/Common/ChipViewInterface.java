/*
 * Declares two callbacks that report a click on a chip's cancel control or its text by the chip's
 * list position.
 */
package com.nt.Common;

public class ChipViewInterface {

    public interface onCancelClickListener {
        void onCancelClick(int position);
    }

    public interface onTextClickListener {
        void onTextClick(int position);
    }
}
