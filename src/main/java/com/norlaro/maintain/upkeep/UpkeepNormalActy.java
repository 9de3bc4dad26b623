/*
 * Lists the maintenance specifications of one model so the user can choose one. initView reads the
 * "modelId" extra, binds a SingleLineAdapter over list and attaches a NormalSearchWatcher to the
 * search box. initData then requests maintenance/specList for that model, with NormalListCallback
 * handling the reply, and SpecItemClickListener handles taps. The order of calls in onCreate
 * matters because initData sends the modelId that initView stores.
 */
package com.norlaro.maintain.upkeep;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.adapter.SingleLineAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_upkeepnormal)
public class UpkeepNormalActy extends BaseActivity {
  SingleLineAdapter adapter;
  @ViewInject(R.id.listview)
  ListView listView;
  List<Map<String, String>> list = new ArrayList<Map<String, String>>();
  List<Map<String, String>> normalList = new ArrayList<Map<String, String>>();
  @ViewInject(R.id.empty_view)
  RelativeLayout emptyView;
  @ViewInject(R.id.search_text)
  private EditText editText;
  /**
   * This is null when the "modelId" extra is missing, and it is still sent as the request value.
   */
  private String modelId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    initData();
    onItemClick();
  }

  private void initData() {
    NormalListCallback normalListCallback = new NormalListCallback(this);
    SimpleApiClient client = new SimpleApiClient(normalListCallback);
    Map<String, String> param = new HashMap<String, String>();
    param.put("modelId", modelId);
    client.setDialogFromContext(this);
    client.getWithParams("maintenance/specList", param);
  }

  private void initView() {
    setCRTitle(R.string.choose_upkeep_normal);
    modelId = getIntent().getStringExtra("modelId");
    adapter = new SingleLineAdapter(this, list);
    listView.setAdapter(adapter);
    editText.addTextChangedListener(new NormalSearchWatcher(this));
  }

  private void onItemClick() {
    this.listView.setOnItemClickListener(new SpecItemClickListener(this));
  }

  @Override
  public void onBackPressed() {
    // Hides the soft keyboard before the activity closes, because the search box may still have
    // focus.
    ContextUtil.hideKeyboard(this, this);
    super.onBackPressed();
  }
}
