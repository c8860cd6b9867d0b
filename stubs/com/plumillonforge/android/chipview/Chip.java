package com.plumillonforge.android.chipview;

/**
 * Stand-in for the chipview library's Chip (not served by any registry reached here): one chip's text.
 */
public interface Chip {
    String getText();
}
