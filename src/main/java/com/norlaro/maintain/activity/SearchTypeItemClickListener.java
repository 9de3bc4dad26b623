/*
 * Maps a tapped search category to its screen. Each row of fragment.list is a Map: its searchType
 * picks the activity, and its searchName is forwarded as the data extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SearchTypeItemClickListener implements AdapterView.OnItemClickListener{

    final SearchFragment fragment;

    SearchTypeItemClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searchType is read through toString and Integer.valueOf, so it may be stored as a number
        // or as a numeric string. A non-numeric value throws NumberFormatException, and a missing
        // key throws NullPointerException.
        int searchType = Integer.valueOf(((Map) fragment.list.get(position)).get("searchType").toString());
        String searchName = ((Map) fragment.list.get(position)).get("searchName").toString();
        Intent intent;
        // 0 opens SerachProject, 1 SearchDevice, 2 ContractActy, 3 SearchLinkActy and 4
        // ProjectDataActy. For example, a row with searchType 3 opens SearchLinkActy with its
        // searchName.
        switch (searchType) {
            case 0:
                intent = new Intent(fragment.activity, SerachProject.class);
                intent.putExtra("data", searchName);
                // The intent takes fragment.activity as its context, but it is started through the
                // fragment.
                fragment.startActivity(intent);
                break;
            case 1:
                intent = new Intent(fragment.activity, SearchDevice.class);
                intent.putExtra("data", searchName);
                fragment.startActivity(intent);
                break;
            case 2:
                intent = new Intent(fragment.activity, ContractActy.class);
                intent.putExtra("data", searchName);
                fragment.startActivity(intent);
                break;
            case 3:
                intent = new Intent(fragment.activity, SearchLinkActy.class);
                intent.putExtra("data", searchName);
                fragment.startActivity(intent);
                break;
            case 4:
                intent = new Intent(fragment.activity, ProjectDataActy.class);
                intent.putExtra("data", searchName);
                fragment.startActivity(intent);
                break;

            // Any other type is ignored, so the tap does nothing.
            default:
                break;
        }
    }
}
