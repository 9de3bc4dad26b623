/*
 * Lists projects from maintenance/project in a searchable single-line list and shows a loading
 * dialog during the request. The response callback, the search watcher and the item-click listener
 * are separate classes that are given this activity. list is the data behind the adapter, and
 * normalList is a second list kept beside it.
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
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_upkeepchoosepro)
public class UpkeepChoosePro extends BaseActivity {

    SingleLineAdapter adapter;
    List<Map<String,String>> list = new ArrayList<>();
    List<Map<String,String>> normalList = new ArrayList<>();
    @ViewInject(R.id.listview)
    ListView listView;
    @ViewInject(R.id.search_text)
    private EditText searchET;
    @ViewInject(R.id.empty_view)
    RelativeLayout emptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData so the adapter and list exist when the response
        // arrives.
        initView();
        initData();
        onItemClick();
    }

    private void initData(){
        SimpleApiClient client = new SimpleApiClient(new ProListCallback(this));
        client.setDialogFromContext(this);
        client.get("maintenance/project");
    }



    private void initView(){
        setCRTitle(R.string.choose_bengzhan);
        searchET.addTextChangedListener(new ProSearchTextWatcher(this));
        adapter = new  SingleLineAdapter(this,list);
        listView.setAdapter(adapter);
    }
    
    private void onItemClick(){
        listView.setOnItemClickListener(new ProjectItemClickListener(this));
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard raised by the search box before leaving the screen.
        ContextUtil.hideKeyboard(this,this);
        super.onBackPressed();
    }
}
