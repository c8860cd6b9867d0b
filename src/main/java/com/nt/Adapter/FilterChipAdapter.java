/*
 * Adapts chips for the ChipView library. Every chip uses item_chip_layout, and onLayout writes the
 * chip's text into the text1 view. The two setters store click listeners in public fields, where
 * callers can read them.
 */
package com.nt.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nt.Common.ChipViewInterface;
import com.nt.ComplaintListActivity;
import com.nt.fts.R;
import com.plumillonforge.android.chipview.ChipViewAdapter;

public class FilterChipAdapter extends ChipViewAdapter {
    private TextView textView;
    private ImageView imageView;
    public ChipViewInterface.onTextClickListener onTextclick;
    public ChipViewInterface.onCancelClickListener onCrossclick;

    public FilterChipAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        return R.layout.item_chip_layout;
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    @Override
    public int getBackgroundColor(int position) {
        return 0;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public void onLayout(@NonNull View view, int position) {
        // Every chip added to this adapter must be a ComplaintListActivity.Tag, or this cast
        // throws ClassCastException.
        ComplaintListActivity.Tag tag = (ComplaintListActivity.Tag) getChip(position);
        // The field is overwritten for each chip, so it only refers to the most recently laid-out
        // chip.
        textView = view.findViewById(R.id.text1);
        textView.setText(tag.getText());
    }

    public void setOnTextClickListener(ChipViewInterface.onTextClickListener onTextclick) {
        this.onTextclick = onTextclick;
    }

    public void setOnCancelClickListener(ChipViewInterface.onCancelClickListener onCrossclick) {
        this.onCrossclick = onCrossclick;
    }

}
