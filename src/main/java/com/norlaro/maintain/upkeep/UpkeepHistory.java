/*
 * Shows the maintenance history of one record for a given role. initView reads the "id" and "type"
 * extras and uses the executor title for type "0" and the confirmer title for any other type. It
 * then binds a HistoryUserAdapter over the empty list. initData sends both values to
 * maintenance/history, and HistoryUserCallback handles the reply, so initView must run first
 * because initData reads the fields it sets.
 */
package com.norlaro.maintain.upkeep;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.HistoryUserAdapter;
import com.norlaro.maintain.upkeep.info.HistoryUser;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_upkeephistory)
public class UpkeepHistory extends BaseActivity {
  @ViewInject(R.id.listView)
  private ListView listView;
  HistoryUserAdapter adapter;
  List<HistoryUser> list = new ArrayList<HistoryUser>();
  private String id;
  private String type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
  }

  private void initData() {
    HistoryUserCallback historyUserCallback = new HistoryUserCallback(this);
    SimpleApiClient client = new SimpleApiClient(historyUserCallback);
    Map<String, String> param = new HashMap<String, String>();
    param.put("id", id);
    param.put("role", type);
    client.setDialogFromContext(this);
    client.getWithParams("maintenance/history", param);
  }

  private void initView() {
    // Without extras, id and type stay null: no title is set and both request values are sent as
    // null.
    if (getIntent().getExtras() != null) {
      id = getIntent().getStringExtra("id");
      type = getIntent().getStringExtra("type");
      if ("0".equals(type)) {
        setCRTitle(R.string.history_executor);
      } else {
        setCRTitle(R.string.history_confirmer);
      }
    }
    adapter = new HistoryUserAdapter(this, list, type);
    listView.setAdapter(adapter);
  }
}
