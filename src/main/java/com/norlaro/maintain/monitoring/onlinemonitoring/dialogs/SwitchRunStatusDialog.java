/*
 * A dialog that lists one Key's options so the user can pick a run state. setKey sets the title
 * and the option list, and setSelected marks one option. Both notify OptionAdapter, which reads
 * the options, the selection and the context from this dialog's fields. By default, row taps,
 * cancel and confirm all just dismiss the dialog. Callers replace them through the setters, then
 * read their choice back with getSelected, which stays null until setSelected is called.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.model.Option;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchRunStatusDialog extends Dialog {
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private ListView listView;

    /**
     * Only setSelected writes this. OptionAdapter compares each row's id with it.
     */
    Option selectedOption;
    LayoutInflater inflater;
    /**
     * Kept for OptionAdapter, which looks up the highlight colours through it.
     */
    Context context;
    /**
     * Empty until setKey, so the list starts with no rows.
     */
    List<Option> options = new ArrayList<>();
    private OptionAdapter adapter;

    public SwitchRunStatusDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        this.setContentView(R.layout.dialog_switch_run_status);

        this.inflater = LayoutInflater.from(context);
        titleView = (TextView) findViewById(R.id.title);
        cancelView = (TextView) findViewById(R.id.cancle);
        confirmView = (TextView) findViewById(R.id.confirm);
        listView = (ListView) findViewById(R.id.listView);

        // These defaults only dismiss the dialog; the public setters replace each of them.
        listView.setOnItemClickListener(new SwitchItemClickListener(this));
        cancelView.setOnClickListener(new CancelSwitchClickListener(this));
        confirmView.setOnClickListener(new ConfirmSwitchClickListener(this));

        adapter = new OptionAdapter(this);
        listView.setAdapter(adapter);
    }

    public Option getSelected() {
        return selectedOption;
    }

    public void setCancelListener(android.view.View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * The list from key.getOptions() is used as is, not copied. The notify call is needed because
     * the adapter only reads the new field on its next pass.
     */
    public void setKey(Key key) {
        options = new ArrayList<>();
        titleView.setText(key.getNameCn());
        options = key.getOptions();
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the rows so the highlight moves to the new option. Passing null leaves the current
     * row colours as they are.
     */
    public void setSelected(Option option) {
        this.selectedOption = option;
        adapter.notifyDataSetChanged();
    }

    /**
     * The given listener replaces ConfirmSwitchClickListener, so it must dismiss the dialog
     * itself.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }
}
