/*
 * Gives NameFilterAdapter each customer's toString text. Typed text can match anywhere within it,
 * and a picked row writes that whole text into the field.
 */
package com.nt.Adapter;

import android.content.Context;

import com.nt.Object.Customer;

import java.util.List;

/**
 * Customer suggestions, matched and shown as Customer.toString ("glname-glcity").
 */
public class CustomAdapterCustomer extends NameFilterAdapter<Customer> {

    public CustomAdapterCustomer(Context context, List<Customer> customers) {
        super(context, customers);
    }

    @Override
    String nameOf(Customer customer) {
        return customer.toString();
    }
}
