/*
 * Opens ViewLinkManActy for the tapped contact, passing the LinkManInfo at that position as the
 * data extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.LinkManInfo;

class LinkManItemClickListener implements AdapterView.OnItemClickListener{

    final SearchLinkActy acty;

    LinkManItemClickListener(SearchLinkActy acty) {
        this.acty = acty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes acty.list directly, so the list view must show that list without header
        // rows that would shift the index.
        LinkManInfo linkInfo = acty.list.get(position);
        // Intent调转页面
        Intent intent = new Intent(acty, ViewLinkManActy.class);
        intent.putExtra("data", linkInfo);
        acty.startActivity(intent);

    }
}
