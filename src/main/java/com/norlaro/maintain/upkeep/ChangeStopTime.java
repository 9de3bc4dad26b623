/*
 * Lets the user pick the start and end of a stop period and hands both back to the calling
 * activity. onCreate sets the title, shows the confirm button and creates one shared Calendar. It
 * then fills the two text fields from any "startTime" and "endTime" extras. Tapping a field opens
 * a DateTimeDialog seeded from that field's current text. Confirming returns both texts with
 * RESULT_OK only when the start sorts before the end.
 */
package com.norlaro.maintain.upkeep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DateTimeDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;

@ContentView(R.layout.acty_changestoptime)
public class ChangeStopTime extends BaseActivity{
    /**
     * Copies of the extras received at launch; the returned values are read from the text views,
     * not from these fields.
     */
    private String startTime ;
	private String endTime;
	@ViewInject(R.id.choose_start_time)
	TextView startTimeTV ;
	@ViewInject(R.id.choose_end_time)
	TextView endTimeTV;
	
	private void initData(){
	    // Without extras both fields stay empty, and the pickers open on the date the calendar was
	    // created.
	    if(getIntent().getExtras() != null){
	        startTime = getIntent().getStringExtra("startTime");
	        endTime = getIntent().getStringExtra("endTime");
	        startTimeTV.setText(startTime);
	        endTimeTV.setText(endTime);
	    }
	
	}
	private void initView(){
		
		setStTitle("添加停机时间");
		// Must exist before any click, since onclick seeds both dialogs from this one instance.
		calendar = Calendar.getInstance();
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.text_confirm);
	}
	/**
	 * Shared by both pickers: if the tapped field is empty, its dialog opens on whatever date the
	 * other field last parsed into it.
	 */
	Calendar calendar;
    @OnClick({R.id.choose_start_time,R.id.choose_end_time})
	private void onclick(View view){
		switch(view.getId()){
		case R.id.choose_start_time:
		    if(!TextUtil.isEmpty(startTimeTV.getText().toString())){
		        calendar.setTime(ContextUtil.parseDate(startTimeTV.getText().toString(), "yyyy-MM-dd HH:ss"));
		    }
		
			// Only year, month and day of the calendar are passed to seed the dialog.
			new DateTimeDialog(this, 0,new StopTimePickerListener(this), 
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false).show();
			break;
		case R.id.choose_end_time:
            if(!TextUtil.isEmpty(endTimeTV.getText().toString())){
                calendar.setTime(ContextUtil.parseDate(endTimeTV.getText().toString(), "yyyy-MM-dd HH:ss"));
            }
			new DateTimeDialog(this, 0,new StopTimePickerListener2(this), 
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false).show();
			break;
			default:
				break;
		
		}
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
		// The texts are compared as strings, so equal values are rejected too, and so are two
		// empty fields; only a start that sorts strictly before the end is returned.
		if(startTimeTV.getText().toString().compareTo(endTimeTV.getText().toString())>=0){
		    showToast("起始时间不能大于截止时间");
		}else{
		    Intent intent = new Intent();
	        intent.putExtra("startTime", startTimeTV.getText().toString());
	        intent.putExtra("endTime", endTimeTV.getText().toString());
	        setResult(Activity.RESULT_OK,intent);
	        finish();
		}
	}
}
