/*
 * Shows the copy-recipient text passed in the "copycontent" extra; when it is absent, the layout's
 * own text stays.
 */
package com.norlaro.maintain.repairs;

import android.os.Bundle;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.racty_repairs_copy)
public class RepairsCopyActivity extends BaseActivity {
    @ViewInject(value = R.id.tv_copy_content)
    private TextView tvCopyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.copy_range);
        if (getIntent() != null && getIntent().getStringExtra("copycontent") != null) {
            tvCopyContent.setText(getIntent().getStringExtra("copycontent"));
        }
    }
}
