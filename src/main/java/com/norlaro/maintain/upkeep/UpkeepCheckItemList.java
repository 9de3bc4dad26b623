/*
 * Lists a task's check items and lets only the executor role toggle them. A toggle is optimistic:
 * the entity's flag flips and the list redraws at once, the new value is posted to
 * maintenance/umci, and a failure callback flips it back. Success needs no action because the
 * local state already matches. The adapter is built over the same checkItemList that the click
 * handler indexes, so a row position maps directly to its entity.
 */
package com.norlaro.maintain.upkeep;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点检项列表。"data" 是任务的点检项，"TYPE" 是角色。执行人（i_executor）点一行即勾选或取消该
 * 检查项，并提交 maintenance/umci；其他角色只能查看。
 */
@ContentView(R.layout.acty_upkeepcheckitemlist)
public class UpkeepCheckItemList extends BaseActivity {

    @ViewInject(R.id.listView)
    ListView listView;
    CheckItemAdapter adapter;
    List<CheckItemEntity> checkItemList;
    /** TYPE 我启动的是i_start_up 我执行的是i_executor 我确认的是i_confirm 抄送我的是copy_to_me*/
    String TYPE;

    @SuppressWarnings("unchecked")
    private void initView() {
        setCRTitle(R.string.check_item_list);
        // This is an unchecked cast, so the extra must really hold CheckItemEntity objects. If the
        // extra is missing, checkItemList is null.
        checkItemList = (List<CheckItemEntity>) getIntent().getSerializableExtra("data");
        TYPE = getIntent().getStringExtra("TYPE");
        // The constant is compared first, so a missing TYPE extra counts as a non-executor instead
        // of throwing.
        boolean isExecutor = "i_executor".equals(TYPE);
        adapter = new CheckItemAdapter(this, checkItemList, isExecutor);
        listView.setAdapter(adapter);
        // Non-executors get no click listener, which leaves the list view-only for them.
        if (isExecutor) {
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    toggle(checkItemList.get(position));
                }
            });
        }
    }

    /**
     * 切换检查项的完成标记：先改本地并刷新，再把新值提交给服务器；提交失败则改回。
     */
    final void toggle(CheckItemEntity checkItemEntity) {
        // The callback is created before the flag flips but runs only after the request ends. By
        // then the entity holds the new value, so inverting it in onFailure restores the value
        // from before the tap.
        SimpleApiClient client = new SimpleApiClient(new ApiListener() {

            @Override
            public void onSuccess(JSONObject json) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // ApiListener's own failure handling runs first, and then the local change is
                // undone.
                super.onFailure(error, msg);
                checkItemEntity.setFlag(!checkItemEntity.getFlag());
                adapter.notifyDataSetChanged();
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(checkItemEntity.getId()));
        // A null flag is treated like false. For example, a flag of true sends flag=false and
        // stores false, while a flag of false or null sends flag=true and stores true.
        if (Boolean.TRUE.equals(checkItemEntity.getFlag())) {
            params.put("flag", "false");
            checkItemEntity.setFlag(false);
        } else {
            params.put("flag", "true");
            checkItemEntity.setFlag(true);
        }
        // The list redraws before the request is sent, so the tick changes without waiting for the
        // server.
        adapter.notifyDataSetChanged();
        client.postWithParams("maintenance/umci", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
