/*
 * Gives NameListAdapter each engineer's name as the spinner row text. A caller's placeholder at
 * index 0 shows as the first row.
 */
package com.nt.Adapter;

import android.content.Context;

import com.nt.Object.Engineer;

import java.util.List;

/**
 * Engineer spinner: every engineer's name, in list order.
 */
public class CustomAdapterEngineerList extends NameListAdapter<Engineer> {

    public CustomAdapterEngineerList(Context context, List<Engineer> engineers) {
        super(context, engineers);
    }

    @Override
    String nameOf(Engineer engineer) {
        return engineer.getName();
    }
}
