/*
 * Entry menu for maintenance tasks: four rows open the started, executing, confirming and
 * copied-to-me lists, and the right menu opens the form for a new task. The executing, confirming
 * and copied rows pass an int "type" of 0, 1 or 2 and a "TYPE" string.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(value = R.layout.acty_upkeep)
public class UpkeepActy extends BaseActivity{
	
	@ViewInject(R.id.layout_launch)
	private RelativeLayout launchLayout;
	@ViewInject(R.id.layout_doing)
	private RelativeLayout doingLayout;
	@ViewInject(R.id.layout_confirm)
	private RelativeLayout confirmLayout;
	@ViewInject(R.id.layout_copy)
	private RelativeLayout copyLayout;
	
	/**
	 * The started list gets no extras; each other list gets both the numeric type and the TYPE
	 * string.
	 */
	@OnClick(value={R.id.layout_launch,R.id.layout_doing,R.id.layout_confirm,R.id.layout_copy})
    private void onclick(View v){
        switch(v.getId()){
        	case R.id.layout_launch:
        		Intent intent = new Intent(this, IStartUpkeep.class);
        		startActivity(intent);
        		break;
        	case R.id.layout_doing:
				Intent executorIntent = new Intent(this, IExecutorUpkeep.class);
				executorIntent.putExtra("type", 0);
				executorIntent.putExtra("TYPE", "i_executor");
				startActivity(executorIntent);
        		break;
        	case R.id.layout_confirm:
        		Intent confirmIntent = new Intent(this, IConfirmUpkeep.class);
				confirmIntent.putExtra("type", 1);
				confirmIntent.putExtra("TYPE", "i_confirm");
				startActivity(confirmIntent);
        		break;
        	case R.id.layout_copy:
				Intent iIntent = new Intent(this, MyCopyUpkeep.class);
				iIntent.putExtra("type", 2);
				iIntent.putExtra("TYPE", "copy_to_me");
				startActivity(iIntent);
				break;
        default:
            break;
        }
    }
	
	/**
	 * Shows the right menu button, which is hidden unless made visible here.
	 */
	private void initView(){
		setCRTitle(R.string.upkeep);
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.icon_home_right_menu);
	}
	
	private void initData(){
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData(); 
    }
	
	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		startActivity(new Intent(this, NewUpKeep.class));
	}
}
