/*
 * Lists the models of one project and lets the user filter and pick one. onCreate reads
 * "projectId" in initView and requests "maintenance/model" with it as "id" in initData. It then
 * attaches ModelItemClickListener. The response callback, the search watcher and the click
 * listener each receive this activity, and the adapter is bound to the list field.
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
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_choosemodel)
public class ChooseModel extends BaseActivity{
    @ViewInject(R.id.search_text)
    private EditText editText;
    private String projectId;
    @ViewInject(R.id.listview)
    ListView listView;
    SingleLineAdapter adapter ;
    /**
     * Handed to SingleLineAdapter in initView; normalList is a second list of the same shape.
     */
    List<Map<String,String>> list = new ArrayList<Map<String,String>>();
    List<Map<String,String>> normalList = new ArrayList<Map<String,String>>();
    @ViewInject(R.id.empty_view)RelativeLayout emptyView;
    /**
     * Skipped when no project id was passed, so the list stays empty and no request is made.
     */
    private void initData(){
        if(!TextUtil.isEmpty(projectId)){
            SimpleApiClient client = new SimpleApiClient(new ChooseModelCallback(this));
            Map<String,String> params = new HashMap<String, String>();
            params.put("id", projectId);
            client.setDialogFromContext(this);
            client.getWithParams("maintenance/model", params);
        }
    }
  
    private void initView(){
        setCRTitle(R.string.choose_model);
        projectId = getIntent().getStringExtra("projectId");
        editText.addTextChangedListener(new UpkeepSearchTextWatcher(this));
        adapter = new SingleLineAdapter(this, list);
        listView.setAdapter(adapter);
    }
    private void onItemClick(){
        listView.setOnItemClickListener(new ModelItemClickListener(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it sets projectId, which initData reads.
        initView();
        initData();
        onItemClick();
    }
    
    
    @Override
    public void onBackPressed() {
        // Hides the soft keyboard the search box may have opened before the activity closes.
        ContextUtil.hideKeyboard(this, this);
        super.onBackPressed();
    }
}
