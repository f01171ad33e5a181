/*
 * Adds even gaps between the cells of a grid in a RecyclerView, skipping a set number of leading
 * header items. getItemOffsets finds each item's column from its position. It then splits the
 * spacing between the item's left and right sides so that every column ends up the same width.
 */
package com.talrobex.bfz.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    /**
     * Read once, from the default locale, when the object is built; a later locale change is not
     * picked up.
     */
    private boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    private int headerNum;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header items and NO_POSITION (-1) both give a negative position and get zero offsets.
        int position = parent.getChildAdapterPosition(view) - headerNum; // item position
        if (position >= 0) {
            int column = position % spanCount; // item column
            if (isRtl) {
                // mirror the column for right-to-left layouts
                column = spanCount - 1 - column;
            }

            if (includeEdge) {
                // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1
                // gets 20 and 20, and column 2 gets 10 and 30. Each gap between neighbours sums to
                // 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 30, the left and right offsets are 0 and 20, then
                // 10 and 10, then 20 and 0. The outer sides get nothing and inner gaps still sum
                // to 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
