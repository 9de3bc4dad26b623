/*
 * Gives every RecyclerView item a gap on its right side only. The gap is a dimension resource,
 * converted to pixels once when the decoration is built.
 */
package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ershun.maintain.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.sidebar_text_size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies to each item, the last one included; e.g. a dimension of 12px adds 12px after
        // every item.
        outRect.set(0, 0, spacing,0);
    }
}
