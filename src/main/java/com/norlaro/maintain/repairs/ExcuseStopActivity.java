/*
 * Lets the user stop a repair with an optional reason. The repair id comes from the "repairId"
 * extra. The send button copies the reason when the field is non-empty, then calls initData, which
 * posts id and reason to "repair/breakoff". ExcuseStopCallback closes the screen on success.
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

@ContentView(value = R.layout.racty_exc_stop)
public class ExcuseStopActivity extends BaseActivity {
    @ViewInject(value = R.id.et_beastop)
    private EditText etBeastop;

    @ViewInject(value = R.id.btn_send)
    private Button btnSend;

    private String id = "";
    private String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.excuse_stop);
        // The extra is read only when present, so a missing one keeps id as the empty string.
        if (getIntent() != null && getIntent().getStringExtra("repairId") != null) {
            id = getIntent().getStringExtra("repairId");
        }
    }

    /**
     * Despite its name, this sends the stop request; it runs only from the send button, never at
     * startup.
     */
    private void initData() {
        SimpleApiClient client = new SimpleApiClient(new ExcuseStopCallback(ExcuseStopActivity.this));
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("reason", reason);
        client.postWithParams("repair/breakoff", map);
    }

    @OnClick(value = {R.id.btn_send})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Unlike the send-back screen, an empty reason does not block sending; reason then
                // goes out as "".
                if (!TextUtil.isEmpty(etBeastop.getText().toString())) {
                    reason = etBeastop.getText().toString();
                }
                initData();
                break;
        }
    }
}
