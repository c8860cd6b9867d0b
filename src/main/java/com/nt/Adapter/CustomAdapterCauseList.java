package com.nt.Adapter;

import android.content.Context;

import com.nt.Object.Item;

import java.util.List;

/**
 * Cause spinner: every item's name, in list order.
 */
public class CustomAdapterCauseList extends NameListAdapter<Item> {

    public CustomAdapterCauseList(Context context, List<Item> items) {
        super(context, items);
    }

    @Override
    String nameOf(Item item) {
        // Each spinner row shows only this name, in the list's own order.
        return item.getItemName();
    }
}
