/*
 * A RelativeLayout that inflates a list layout into itself, copies the given strings into items,
 * and shows them in a ListView through a DropdownAdapter. Adapter clicks pass through
 * DropItemClickListener, which reads items and itemClickListener from this view at click time.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.adapter.DropdownAdapter;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义下拉菜单view，可以将需要显示的内容放置在该view里面
 */
public class DropView extends RelativeLayout {

    List<String> items;
    OnDropViewItemClickListener itemClickListener;

    public DropView(Context context, String[] contentList) {
        super(context);
        populate(context, contentList);
    }

    private void populate(Context context, String[] contentList) {
        // An empty array gives an empty list; a null array throws NullPointerException in the
        // loop.
        this.items = new ArrayList<String>();
        for (String s : contentList) {
            items.add(s);
        }
        LayoutInflater.from(context).inflate(R.layout.dropview_layout, this);
        ListView listView = (ListView) findViewById(R.id.dropview_list);
        DropdownAdapter adapter = new DropdownAdapter(context, items);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DropItemClickListener(this, adapter));
    }

    public void setOnDropViewItemClickListener(OnDropViewItemClickListener listener) {
        // Read at each click, so it can be set or replaced after construction; null stops
        // forwarding.
        this.itemClickListener = listener;
    }
}
