/*
 * A dialog that lists Key entries by their Chinese names and has a cancel button. The constructor
 * inflates the layout and binds KeyListAdapter, which reads the keys field on every call. By
 * default, picking a row or pressing cancel only dismisses the dialog. Callers who need to act on
 * a choice install their own listeners through the two setters, and those replace the dismissing
 * defaults.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeStatusDialog extends Dialog {
    private TextView cancelView;
    private ListView listView;

    /**
     * Shared with KeyListAdapter, which inflates each row with it.
     */
    LayoutInflater inflater;
    /**
     * Read directly by KeyListAdapter, so it must not be null while the list is shown.
     */
    List<Key> keys = new ArrayList<>();

    public ChangeStatusDialog(Context context, List<Key> dates) {
        super(context, R.style.customDialog);
        this.setContentView(R.layout.dialog_monitor_change_status);
        // Keeps the caller's list by reference, so later changes to it show up after the adapter
        // is notified.
        this.keys = dates;

        this.inflater = LayoutInflater.from(context);
        cancelView = (TextView) findViewById(R.id.cancle);
        listView = (ListView) findViewById(R.id.listView);

        KeyListAdapter adapter = new KeyListAdapter(this);
        listView.setAdapter(adapter);

        // Default row click only closes the dialog, and which key was picked is not recorded.
        listView.setOnItemClickListener(new DismissOnItemClickListener(this));

        cancelView.setOnClickListener(new DismissOnClickListener(this));
    }

    /**
     * Replacing the listener drops the default dismiss, so the new listener must close the dialog
     * itself.
     */
    public void setCancelListener(android.view.View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Same as the cancel setter: the given listener replaces DismissOnItemClickListener, so it
     * must dismiss the dialog itself.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

}
