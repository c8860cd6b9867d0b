/*
 * Gives NameFilterAdapter each complaint's customer name, which serves as the row text, the match
 * key and the text a picked suggestion writes.
 */
package com.nt.Adapter;

import android.content.Context;

import com.nt.Object.Complaint;

import java.util.List;

/**
 * Complaint suggestions matched and shown by customer name.
 */
public class ComplaintSearchAdapter extends NameFilterAdapter<Complaint> {

    public ComplaintSearchAdapter(Context context, List<Complaint> complaints) {
        super(context, complaints);
    }

    @Override
    String nameOf(Complaint complaint) {
        // A null name keeps the complaint out of every filtered result.
        return complaint.getCustomer_name();
    }
}
