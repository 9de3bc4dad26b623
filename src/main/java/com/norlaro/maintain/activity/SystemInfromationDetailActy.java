/*
 * Shows one notice passed in under "info" and, for invitations of type 1, lets the user accept or
 * refuse. onCreate shows the text and the submit day, marks an unread notice as read on the
 * server, and for invitations either fetches a pending one again by id or shows the decided
 * outcome; it also cancels any notification for this notice. Accepting or refusing rewrites the
 * same item as a reply, swapping submitter and approver, and posts it as JSON. The response
 * callbacks are separate classes built with this activity.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.NotificationHelper;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.acty_information_detail)
public class SystemInfromationDetailActy extends BaseActivity {
	@ViewInject(R.id.am_iv_left)
	private ImageView left;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.aid_rg_choose)
	private LinearLayout group;
	@ViewInject(R.id.ii_rl_content)
	private TextView content;
	@ViewInject(R.id.agree2)
	private TextView agree2;
	@ViewInject(R.id.refuse2)
	private TextView refuse2;
	@ViewInject(R.id.refuse)
	Button refuse;
	@ViewInject(R.id.agree)
	Button agree;
	@ViewInject(R.id.team) 
	private TextView team;

	/**
	 * Item from the intent; changeStatus edits it in place, so after a reply its fields describe
	 * the reply, not the original notice.
	 */
	SystemInformationItem informationItem;

	@OnClick({ R.id.am_iv_left,R.id.refuse,R.id.agree })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.am_iv_left:
			finish();
			break;
		case R.id.refuse:
			// Refuse sends status 6 and agree sends status 5.
			changeStatus(6);
			break;
		case R.id.agree:
			changeStatus(5);
			break;
		}
	}

	private void changeReadStatus( String id) {
	
		ApiClient ac = new ApiClient(new DetailRefreshCallback(this));
		Map<String,Object>map = new HashMap<String,Object>();
		map.put("id", id);
		// Sent as "1" to mark the notice as viewed.
		map.put("view_status", "1");
		ac.post("user/msgViewStatus", map);
	}

	private void changeStatus(int status) {
		ApiClient ac = new ApiClient(new OperateCallback(this));
		try {
			Map<String,Object>map = new HashMap<String,Object>();
			Gson gson = new Gson();
			// All four fields are read before any is written; writing first would lose the values
			// being swapped.
			String apprName = informationItem.getAppr_name();
			long appprover = informationItem.getApprover();
			
			String subName = informationItem.getSub_name();
			long subRer = informationItem.getSubmitter();
			
			// Swap: with approver 7 and submitter 3, the reply has approver 3 and submitter 7, so
			// it goes back to the original submitter.
			informationItem.setAppr_name(subName);
			informationItem.setApprover(subRer);
			informationItem.setSub_name(apprName);
			informationItem.setSubmitter(appprover);
			
			informationItem.setStatus(status);
			informationItem.setUsertype(1);
			// company_id takes the former submitter's id, the same value now held as approver.
			informationItem.setCompany_id(subRer);
			
			// Accept gets view_status 1 and refusal gets 2, each with a comment built from the
			// current user's name; any other status keeps the old comment and view_status.
			if (status == 5) {
				informationItem.setComments(currUser.getShowName() +"已同意您的邀请");
				informationItem.setView_status(1);
			}
			else if (status == 6){
				informationItem.setComments(currUser.getShowName() +"已拒绝您的邀请");
				informationItem.setView_status(2);
			}
			// approve_time is cleared before the item is serialized with Gson.
			informationItem.setApprove_time(null);
			String json = gson.toJson(informationItem);// 把json对象再转化为String
			// The Gson output is parsed back into a JSONObject; a JSONException there is printed
			// and nothing is posted.
			map.put("json", new JSONObject(json));
			ac.setDialog(createLoadingDialog(-1));
			ac.post("/user/applyApproveReply", map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void requestAudit(String id) {
		ApiClient ac = new ApiClient(new SystemInfoDetailCallback(this));
		Map<String,String>map = new HashMap<String,String>();
		map.put("id", id);
		ac.setDialog(createLoadingDialog(-1));
		ac.getWithQuery("user/getMsgById", map);
	}
	/**
	 * Status 0 shows both buttons; 1 shows the accepted label and 2 the refused label, each hiding
	 * the button group; other values change nothing.
	 */
	protected void changeVisiility(int status) {
		if (status == 0) {
			agree.setVisibility(View.VISIBLE);
			refuse.setVisibility(View.VISIBLE);
		} else if (status == 1) {
			agree2.setVisibility(View.VISIBLE);
			group.setVisibility(View.GONE);
		} else if (status == 2) {
			refuse2.setVisibility(View.VISIBLE);
			group.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		informationItem = (SystemInformationItem) getIntent().getExtras().get(
				"info");
		content.setText(informationItem.getComments());
		Date parseTime = ContextUtil.parseDate(informationItem.getSubmit_time(),
				"yyyy-MM-dd HH:mm:ss");
		String outTime = ContextUtil.formatDate(parseTime,
				"yyyy-MM-dd");
		time.setText(outTime);
		
		if(informationItem.getView_status() == 0){
			changeReadStatus( informationItem.getId());
		}
		if (informationItem.getType() == 1) {
			// A pending invitation (status 0) is fetched again by id; a decided one shows its
			// outcome directly.
			if (informationItem.getStatus() == 0) {
				requestAudit(informationItem.getId());
			} else
				changeVisiility(informationItem.getStatus());
		}
		
		NotificationHelper noticeHelper = new NotificationHelper(SystemInfromationDetailActy.this);
		// The notice id must parse as an integer; notifications under tags "1" and "2" with that
		// id are both cancelled.
		noticeHelper.cancelNotification("1", Integer.valueOf(informationItem.getId()));
		noticeHelper.cancelNotification("2", Integer.valueOf(informationItem.getId()));
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
