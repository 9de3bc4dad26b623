/*
 * Collects a reason for sending a repair record back and posts it. onCreate takes the record id
 * from the "id" extra. The send button calls confirm, which refuses an empty reason with a toast
 * and otherwise posts id and reason as form parameters to "repair/untread". ExcuseBackCallback
 * closes the screen once the server accepts it.
 */
package com.norlaro.maintain.repairs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.racty_exc_back)
public class ExcuseBackActivity extends BaseActivity {
    @ViewInject(value = R.id.ed_back)
    private EditText edBack;

    @ViewInject(value = R.id.btn_send)
    private Button btnSend;

    /**
     * Starts empty; getStringExtra returns null when the caller passes no "id", and that null is
     * what gets posted.
     */
    private String id = "";
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.excuse_back);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
    }

    @OnClick(value = {R.id.btn_send})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                confirm();
                break;
        }
    }

    private void confirm() {
        content = edBack.getText().toString();
        // The reason is mandatory here; the toast asks the user to enter it first and nothing is
        // sent.
        if (TextUtil.isEmpty(content)) {
            showToast("请先输入退回原因...");
        } else {
            SimpleApiClient client = new SimpleApiClient(new ExcuseBackCallback(ExcuseBackActivity.this));
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("reason", content);
            client.postWithParams("repair/untread", map);
        }
    }
}
