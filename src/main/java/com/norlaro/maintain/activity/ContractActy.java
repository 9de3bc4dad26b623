/*
 * Searches contact units, optionally limited to a project chosen in SearchChooseProject, and pages
 * the results into list through ContractLoadCallback. The search button hides the keyboard, clears
 * the list, resets page, stores the query in search history and loads page 0.
 * ContractLoadMoreListener asks for further pages, and item taps go to ContractItemClickListener.
 * A search text passed in the "data" extra pre-fills the box.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.adapter.UnitAdapter;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.database.HistSearchDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_contract)
public class ContractActy extends BaseActivity {
    @ViewInject(R.id.unitFresh)
    SwipeRefreshLayout refreshLayout ;

    @ViewInject(R.id.unit_listview)
    ListView listView ;
    
    @ViewInject(R.id.iv_search_left)
    private ImageView leftImage ;

    @ViewInject(R.id.tv_serach)
    private TextView searchText ;
    
    @ViewInject(R.id.project_text)
    private TextView projectText ;

    @ViewInject(R.id.edit_search)
    EditText searchEdit ;
    
    @ViewInject(R.id.empty_view)
    LinearLayout empty_view ;
    
    @ViewInject(R.id.layout_choose)
    private RelativeLayout chooseProjectLayout;
    
    UnitAdapter adapter;
    List<UnitInfo> list = new ArrayList<UnitInfo>();
    /**
     * Starts at -1 so that loadMore(++page, size) requests page 0 first.
     */
    int page = -1 ;
    int size = 12 ;
    private Project project ;
    
    /** 隐藏键盘 */
    private void hideInput(View view){
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Builds a new ApiClient with its own loading dialog for each page request.
     */
    final void loadMore(int page, int size){
        ApiClient apiClient = new ApiClient(new ContractLoadCallback(this)) ;
        refreshLayout.setLoading(true);
        Map<String,String> map = new HashMap<String,String>() ;
        if(project != null){
            // projId is sent only after a project was chosen.
            map.put("projId",String.valueOf(project.getId())) ;// 项目ID
        }
        map.put("page", Integer.toString(page)) ;       // 当前第几页
        map.put("size", Integer.toString(size)) ;       // 每页显示数目
        // Results are requested in descending order.
        map.put("isasc", "false") ;                     // 是否升序
        // Spaces are removed from the search text, so "a b" is sent as "ab".
        if(searchEdit.getText().toString().indexOf(" ") != -1){
            map.put("param", searchEdit.getText().toString().replaceAll(" ", "")) ;         // 搜索值
        }else{
            map.put("param", searchEdit.getText().toString()) ;         // 搜索值
        }
        apiClient.setDialog(createLoadingDialog(-1)) ;
        apiClient.getWithQuery("contact/contact/getContactComInfoByCondition", map);
    }

    @OnClick({ R.id.iv_search_left, R.id.tv_serach ,R.id.layout_choose})
    private void onclick(View v) {
        switch (v.getId()) {
        case R.id.iv_search_left:
            this.finish();
            break;
        case R.id.tv_serach:// 搜索
            hideInput(v) ;
            list.clear(); 
            adapter.notifyDataSetChanged();
            page = -1 ;
            if(!TextUtil.isEmpty(searchEdit.getText().toString())){
                HistSearchDao dao = new HistSearchDao(this);
                // Only non-empty queries are saved, with type 2 and the current time in
                // milliseconds as a string.
                dao.addSearchHistory(searchEdit.getText().toString(), 2, String.valueOf(System.currentTimeMillis()));
            }
            loadMore(++page, size);
            break;
        case R.id.layout_choose: // 选择项目
            Intent intent = new Intent(this,SearchChooseProject.class);
            // Request code 1; onActivityResult switches on resultCode only.
            startActivityForResult(intent,1) ;
            break ;
        }
    }
    
    @SuppressLint("ResourceAsColor")
    private void setExpandStatus(){
        // Pull gestures are disabled; paging is left to the load listener.
        refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setLoadNoFull(true);
        refreshLayout.setRefreshing(false);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(resultCode){
        case RESULT_OK:
            // A chosen project clears the shown list but starts no request; the next search
            // includes its projId.
            refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            project = (Project) data.getSerializableExtra("data");
            projectText.setText(project.getName()) ;
            projectText.setGravity(Gravity.RIGHT);
            projectText.setCompoundDrawablePadding(20) ;
            list.clear();
            adapter.notifyDataSetChanged();
            break;
        default:
            // For other result codes, the project is still taken from data when data is present,
            // and the label is emptied.
            if(data != null){
                project = (Project) data.getSerializableExtra("data");
                projectText.setText("") ;
                projectText.setGravity(Gravity.LEFT);
                projectText.setCompoundDrawablePadding(20) ;
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit.setHint("搜索联系单位") ;
        // Pre-fills the search box with the "data" extra when extras exist.
        if(getIntent().getExtras() != null){
            String str = getIntent().getStringExtra("data") ;
            searchEdit.setText(str) ;
        }
        adapter = new UnitAdapter(this, list,true);
        listView.setAdapter(adapter);
        setExpandStatus();
        listView.setOnItemClickListener(new ContractItemClickListener(this)) ;
        // The load listener drives requests for later pages.
        refreshLayout.setOnLoadListener(new ContractLoadMoreListener(this));
    }
}
