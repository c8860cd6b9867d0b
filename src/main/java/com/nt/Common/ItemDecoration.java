/*
 * Draws a divider drawable below each visible RecyclerView child, across the list's full width
 * inside its left and right padding.
 */
package com.nt.Common;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public ItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth()-parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable. For example, a bottom of 200, a margin of 8 and a height of 2 give a band
            // from 208 to 210. It is drawn in onDrawOver with no matching item offsets, so it
            // paints over whatever lies in that band.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top +divider.getIntrinsicHeight();

            divider.setBounds(left, top, right,bottom);
            divider.draw(c);
        }
    }
}
