/*
 * Shows one contact unit passed as the serializable "data" extra and fills its text fields.
 * Comma-separated business-type codes are translated into readable labels. Tapping the load button
 * requests the unit's contact persons, whose callback fills the list behind LinkManAdapter, and
 * list item taps go to ContactUnitItemClickListener.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.LinkManAdapter;
import com.norlaro.maintain.bean.LinkManInfo;
import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_contactunit)
public class ContactUnitDetaiActy extends BaseActivity {


    @ViewInject(R.id.unit_name)
    private TextView unit_name;

    @ViewInject(R.id.unit_number)
    private TextView unit_number;

    @ViewInject(R.id.area_of_the_genus)
    private TextView area_of_the_genus;

    @ViewInject(R.id.service_type)
    private TextView service_type;

    @ViewInject(R.id.detail_address)
    private TextView detail_address;

    @ViewInject(R.id.telephone)
    private TextView telephone;

    @ViewInject(R.id.fax)
    private TextView fax;

    /**
     * Read from the intent in onCreate and dereferenced without a null check, so the "data" extra
     * is required.
     */
    private UnitInfo unitInfo;
    
    @ViewInject(R.id.linkman_layout)
    LinearLayout linkManLayout ;
    
    @ViewInject(R.id.linkman_listview)
    private ScrollViewWithListView listView;
    
    @ViewInject(R.id.touch_load_linkman)
    TextView touch_load_linkman;
    
    LinkManAdapter adapter;
    
    /**
     * Backs the linkman adapter; LinkManLoadCallback receives the loaded persons.
     */
    List<LinkManInfo> list = new ArrayList<LinkManInfo>();

    @OnClick({R.id.touch_load_linkman})
    private void onclick(View v) {
        switch (v.getId()) {
        case R.id.touch_load_linkman:
            // Sends the unit id as contactId, and the request shows a loading dialog while it
            // runs.
            ApiClient apiClient = new ApiClient(new LinkManLoadCallback(this));
            Map<String, String> map = new HashMap<String, String>();
            map.put("contactId", String.valueOf(unitInfo.getId())) ;
            apiClient.setDialog(createLoadingDialog(-1)) ;
            apiClient.getWithQuery("contact/contact/getContactPerInfoByCondition", map);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookup from business-type code to display label, rebuilt on each onCreate.
        Map<String,String> biz_type = new HashMap<String,String>() ; 
        biz_type.put("510000009", "勘察");
        biz_type.put("510000010", "咨询顾问");
        biz_type.put("510000011", "设计");
        biz_type.put("510000012", "监理");
        biz_type.put("510000013", "招投标代理");
        biz_type.put("510000014", "政府管理部门");
        biz_type.put("510000015", "设备供应商");
        biz_type.put("510000016", "材料供应商");
        biz_type.put("510000017", "施工单位");
        biz_type.put("510000018", "物业管理");
        
        setStTitle("联系单位详情");
        unitInfo = (UnitInfo) this.getIntent().getSerializableExtra("data");
        unit_name.setText(unitInfo.getName());
        unit_number.setText(unitInfo.getCompany_no());
        // Province and city are joined with no separator.
        area_of_the_genus.setText(unitInfo.getProvince() + unitInfo.getCity());
        detail_address.setText(unitInfo.getAddress());
        telephone.setText(unitInfo.getPhone());
        fax.setText(unitInfo.getFax());
        String bizType = "" ;
        // With no business-type codes, service_type keeps its layout text.
        if(!TextUtil.isEmpty(unitInfo.getBiztype())){
            String[] split = unitInfo.getBiztype().split(",") ;
            for(int i = 0 ; i < split.length ; i++){
                // A code not in the map makes get return null, which string concatenation appends
                // as the text "null".
                bizType += biz_type.get(split[i]) + ",";
            }
            // Removes the trailing comma, so codes "A,B" become "labelA,labelB,", then
            // "labelA,labelB".
            bizType = bizType.substring(0, bizType.length() - 1);
            service_type.setText(bizType);
        }
        adapter = new LinkManAdapter(this, list, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContactUnitItemClickListener(this));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
