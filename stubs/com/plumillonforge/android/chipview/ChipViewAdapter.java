package com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chipview library's adapter (not served by any registry reached here): holds the chips
 * and makes each one's view from the layout the subclass names.
 */
public abstract class ChipViewAdapter {
    private final Context context;
    private List<Chip> chipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes(int position);

    public abstract int getBackgroundRes(int position);

    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundColorSelected(int position);

    public abstract void onLayout(View view, int position);

    public Chip getChip(int position) {
        return chipList.get(position);
    }

    public int getCount() {
        return chipList.size();
    }

    void setChipList(List<Chip> chipList) {
        this.chipList = chipList == null ? new ArrayList<Chip>() : chipList;
    }

    View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(getLayoutRes(position), parent, false);
        if (getBackgroundRes(position) != 0) {
            view.setBackgroundResource(getBackgroundRes(position));
        } else if (getBackgroundColor(position) != 0) {
            view.setBackgroundColor(getBackgroundColor(position));
        }
        onLayout(view, position);
        return view;
    }
}
