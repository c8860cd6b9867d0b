/*
 * Lists expense rows in a RecyclerView from one of two sources, ComplaintAction.Expenses items or
 * Expenses items, chosen by which constructor is used. Each constructor leaves the other list
 * null. onBindViewHolder and getItemCount check lsExpensesDetails first and then expensesList, so
 * a single source drives all rows. Both item kinds fill the same three text views through the
 * overloaded bindData methods.
 */
package com.nt.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nt.Common.Prefrences;
import com.nt.Object.ComplaintAction;
import com.nt.Object.Expenses;
import com.nt.fts.R;

import java.util.ArrayList;
import java.util.List;

public class ExpensesDetailsAdapter extends RecyclerView.Adapter {

	private List<ComplaintAction.Expenses> lsExpensesDetails = new ArrayList<>();
	private final List<Expenses> expensesList;
	private String strComplaintType;
	private Context context;
	private Prefrences mPrefrences;

	public ExpensesDetailsAdapter(Context context, List<Expenses> expensesList) {
		this.expensesList = expensesList;
		// Nulling the field's initial empty list is what makes expensesList the active source.
		// Left non-null, the empty lsExpensesDetails would win the checks and show zero rows.
		lsExpensesDetails = null;
		this.context = context;
	}

	public ExpensesDetailsAdapter(RecyclerView recycler_view, Context context, List<ComplaintAction.Expenses> lsExpensesDetails) {
		// Copies the caller's list, so later changes to that list do not change the rows shown.
		this.lsExpensesDetails = new ArrayList<>(lsExpensesDetails);
		this.expensesList = null;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v = inflater.inflate(R.layout.custom_expenses_details, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof ViewHolder) {
			if (lsExpensesDetails != null) {
				ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.bindData(lsExpensesDetails.get(position));
			} else if (expensesList != null) {
				ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.bindData(expensesList.get(position));
			}

		}
	}

	@Override
	public int getItemCount() {
		// With neither list set, the adapter reports zero rows.
		if (lsExpensesDetails != null)
			return lsExpensesDetails.size();
		else if (expensesList != null)
			return expensesList.size();
		else
			return 0;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tvExpensesName, tvExpensesDescription, tvExpensesCost;

		public ViewHolder(View view) {
			super(view);
			tvExpensesName = view.findViewById(R.id.custom_expense_name);
			tvExpensesCost = view.findViewById(R.id.custom_expense);
			tvExpensesDescription = view.findViewById(R.id.custom_expense_description);
		}

		void bindData(ComplaintAction.Expenses complainExpenses) {
			tvExpensesName.setText(complainExpenses.getExpense_type());
			tvExpensesCost.setText(complainExpenses.getExpense_amount());
			tvExpensesDescription.setText(complainExpenses.getExpense_description());
		}

		public void bindData(Expenses expenses) {
			tvExpensesName.setText(expenses.getExpanses());
			tvExpensesCost.setText(expenses.getExpanses_amount());
			tvExpensesDescription.setText(expenses.getExpanses_caption());
		}
	}

	/**
	 * Each position gets its own view type, so RecyclerView reuses a holder only for the same
	 * position. onCreateViewHolder ignores the type and inflates the same layout for every row.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	private class ExpenseViewHolder extends RecyclerView.ViewHolder {
		private TextView tvExpensesName, tvExpensesDescription, tvExpensesCost;

		public ExpenseViewHolder(View view) {
			super(view);

		}
	}

	public class LoadHolder extends RecyclerView.ViewHolder {
		public LoadHolder(View v) {
			super(v);
		}
	}

}
