/*
 * Finds a child view of a row and caches it in a SparseArray kept in the row's tag, so each id is
 * searched with findViewById once per row.
 */
package com.norlaro.maintain.repairs.myrepairs.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

    public static <T extends View> T findView(View view, int id) {
        // Assumes the tag is either unset or a SparseArray set here; any other tag object throws
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // An id that is not found caches null, so the search runs again on later calls.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }


}
