/*
 * Lets NameFilterAdapter match, show and fill in each FilterModel by its model number. Entries
 * with a null number never appear.
 */
package com.nt.Adapter;

import android.content.Context;

import com.nt.Object.FilterModel;

import java.util.List;

/**
 * Model number suggestions.
 */
public class CustomAdapterFilterModel extends NameFilterAdapter<FilterModel> {

    public CustomAdapterFilterModel(Context context, List<FilterModel> models) {
        super(context, models);
    }

    @Override
    String nameOf(FilterModel model) {
        return model.getModel_no();
    }
}
