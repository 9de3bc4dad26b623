/*
 * Adds a fixed gap to the right of every RecyclerView item, with the gap's size taken from a
 * dimension resource.
 */
package com.norlaro.maintain.repairs.repair.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ershun.maintain.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in whole pixels, read once in the constructor; getDimensionPixelSize rounds the
     * dimension to pixels.
     */
    private int    itemSpace;
    public SpaceItemDecoration(Context context) {
        itemSpace = context.getResources().getDimensionPixelSize(R.dimen.racty_item_repair);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and bottom stay 0, so only the right edge gets the gap, and that includes the
        // last item.
        outRect.set(0,0,itemSpace,0);
    }
}
