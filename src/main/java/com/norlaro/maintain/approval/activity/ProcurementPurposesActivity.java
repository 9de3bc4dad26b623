/*
 * Lets the user choose purposes from three fixed options and returns the chosen ones. Earlier
 * choices passed in `procurementList` are matched by text to option indices and handed to the
 * adapter as preselected positions. Tapping the right button puts the adapter's selection into a
 * bundle and returns it as the result.
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.ProcurementPurposeAdapter;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

//采购用途
@ContentView(R.layout.activity_procurement_purposes)
public class ProcurementPurposesActivity extends BaseActivity {

    @ViewInject(R.id.procurement_listview)
    private ListView procurementListview;
    @ViewInject(R.id.procurement_right)
    private TextView procurementRight;
    private ProcurementPurposeAdapter mAdapter;
    private List<String> list = new ArrayList<String>();
    private List<String> mList = new ArrayList<String>();

    private Bundle mBundle;
    private Intent intent;
    private List<String> strList = new ArrayList<String>();
    private List<Integer> positionList = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStTitle("采购用途");
        initView();
    }

    private void initView() {
        mBundle = new Bundle();
        list.add("项目使用");
        list.add("库存备用");
        list.add("其他");

        intent = getIntent();
        // Each earlier choice found among the options adds its index, and unknown strings are
        // ignored. For example, `其他` and `项目使用` give positions 2 and 0. A choice repeated twice
        // adds its index twice, and a null or empty extra leaves no preselection.
        strList = intent.getStringArrayListExtra("procurementList");
        if (strList != null && strList.size() > 0) {
            for (int i = 0; i < strList.size(); i++) {
                if (list.contains(strList.get(i))) {
                    int index = list.indexOf(strList.get(i));
                    positionList.add(index);
                }
            }
        }

        mAdapter = new ProcurementPurposeAdapter(this, list, positionList);
        procurementListview.setAdapter(mAdapter);

    }

    @OnClick(R.id.procurement_right)
    private void OnClick(View v) {
        switch (v.getId()) {
            case R.id.procurement_right:
                // The selection goes into a bundle under `mList`, which is then attached to the
                // launching intent as the `procurement` extra and returned with `RESULT_OK`.
                mList = mAdapter.getSelectedItems();
                mBundle.putStringArrayList("mList", (ArrayList<String>) mList);
                intent.putExtra("procurement", mBundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
