/*
 * Lets the user pick one alarm level and an operation scope, then hands both back. Tapping a level
 * row highlights it, keeps its label in mStr and sets level. The scope row opens
 * AlarmMonitorChooseActivity under request 1, and its result fills projectId, finalDeviceID,
 * filterList and the tvOperFilt summary. Confirm proceeds only when that summary has text: it
 * sends the choices both as the activity result and as an "updata_adapter_now" broadcast, then
 * finishes.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_filtrate)
public class FiltrateActivity extends BaseActivity {

	@ViewInject(R.id.contrim)
	private TextView contrim;

	@ViewInject(R.id.rl_malfunction)
	private RelativeLayout rlMalfunction;

	@ViewInject(R.id.rl_warning)
	private RelativeLayout rlWarning;

	@ViewInject(R.id.rl_alarm)
	private RelativeLayout rlAlarm;

	@ViewInject(R.id.iv_malfunction)
	private ImageView ivMalfunction;

	@ViewInject(R.id.iv_warning)
	private ImageView ivWarning;

	@ViewInject(R.id.iv_alarm)
	private ImageView ivAlarm;

	@ViewInject(R.id.tv_malfunction)
	private TextView tvMalfunction;

	@ViewInject(R.id.tv_warning)
	private TextView tvWarning;

	@ViewInject(R.id.tv_alarm)
	private TextView tvAlarm;

	@ViewInject(R.id.rl_layout_alarm)
	private RelativeLayout rlLayoutAlarm;

	@ViewInject(R.id.ll_oper_filt)
	private LinearLayout llOperFilt;

	@ViewInject(R.id.tv_oper_filt)
	private TextView tvOperFilt;

	@ViewInject(R.id.view_oper_filt)
	private View viewOperFilt;

	private List<String> list = new ArrayList<String>();
	private List<String> filterList = new ArrayList<String>();
	private List<String> countDataList = new ArrayList<String>();

	/**
	 * Each flag is set true when its row is tapped and is not reset or read anywhere in this
	 * class.
	 */
	private boolean isFault;
	private boolean isAlarm;
	private boolean isWarn;
	/**
	 * Taken from the caller's "type" extra (default 0) and only forwarded in the broadcast.
	 */
	private int type;

	private String projectId;
	private String finalDeviceID;

	private String mStr;

	/**
	 * Empty until a level row is tapped, then "3", "2" or "1"; the broadcast always carries it,
	 * even when empty.
	 */
	private String level = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.filtrate);
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
		}
	}

	@OnClick({ R.id.rl_malfunction, R.id.rl_warning, R.id.rl_alarm, R.id.contrim, R.id.rl_layout_alarm })
	private void OnClick(View view) {
		switch (view.getId()) {
		// Each level case highlights its own row and greys the other two; level is replaced, so
		// only the last tapped level is sent.
		case R.id.rl_malfunction:
			changeStr(tvMalfunction.getText().toString());
			ivMalfunction.setVisibility(View.VISIBLE);
			ivAlarm.setVisibility(View.GONE);
			ivWarning.setVisibility(View.GONE);
			tvMalfunction.setTextColor(getResources().getColor(R.color.filtrate_malfunction));
			tvAlarm.setTextColor(getResources().getColor(R.color.text_3));
			tvWarning.setTextColor(getResources().getColor(R.color.text_3));
			isFault = true;
			level = "3";
			break;
		case R.id.rl_alarm:
			changeStr(tvAlarm.getText().toString());
			ivAlarm.setVisibility(View.VISIBLE);
			ivMalfunction.setVisibility(View.GONE);
			ivWarning.setVisibility(View.GONE);
			tvAlarm.setTextColor(getResources().getColor(R.color.filtrate_malfunction));
			tvMalfunction.setTextColor(getResources().getColor(R.color.text_3));
			tvWarning.setTextColor(getResources().getColor(R.color.text_3));
			isAlarm = true;
			level = "2";
			break;
		case R.id.rl_warning:
			changeStr(tvWarning.getText().toString());
			ivWarning.setVisibility(View.VISIBLE);
			ivAlarm.setVisibility(View.GONE);
			ivMalfunction.setVisibility(View.GONE);
			tvWarning.setTextColor(getResources().getColor(R.color.filtrate_malfunction));
			tvAlarm.setTextColor(getResources().getColor(R.color.text_3));
			tvMalfunction.setTextColor(getResources().getColor(R.color.text_3));
			isWarn = true;
			level = "1";
			break;
		case R.id.rl_layout_alarm:
			startActivityForResult(new Intent(this, AlarmMonitorChooseActivity.class), 1);
			break;
		case R.id.contrim:
			// The summary text is set only by setTvOperFilt after a non-empty scope list, so
			// confirming does nothing until a scope has been chosen.
			if (!TextUtil.isEmpty(tvOperFilt.getText().toString())) {
				// With level label "X" and scope text "P-D", countDataList becomes ["X", "P-D"].
				getCountData();
				Intent intent = new Intent();
				Intent broadcast = new Intent("updata_adapter_now");
				// getCountData always adds the scope text, so this holds on every confirm that
				// gets this far.
				if (countDataList.size() > 0) {
					intent.putExtra("countDataList", (Serializable) countDataList);
					broadcast.putExtra("countDataList", (Serializable) countDataList);
				}

				// Project and device ids are added to both intents only when non-empty.
				if (!TextUtil.isEmpty(projectId)) {
					intent.putExtra("projectId", projectId);
					broadcast.putExtra("projectId", projectId);
				}
				if (!TextUtil.isEmpty(finalDeviceID)) {
					intent.putExtra("finalDeviceID", finalDeviceID);
					broadcast.putExtra("finalDeviceID", finalDeviceID);
				}

				// The broadcast also carries level and type, which the activity result does not.
				broadcast.putExtra("level", level);
				broadcast.putExtra("type", type);
				sendBroadcast(broadcast);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	private void changeStr(String string) {
		// Both branches assign the same value, so mStr always ends up as the most recently tapped
		// label.
		if (!TextUtil.isEmpty(mStr) && !mStr.equals(string)) {
			mStr = string;
		} else {
			mStr = string;
		}
	}

	/**
	 * Level label first, then scope text; the level is omitted when none was chosen.
	 */
	private void getCountData() {
		if (!TextUtil.isEmpty(mStr)) {
			countDataList.add(mStr);
		}
		countDataList.add(tvOperFilt.getText().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// projectId is overwritten even when the extra is absent, while finalDeviceID
				// keeps its earlier value if no deviceId comes back.
				projectId = data.getStringExtra("projectId");
				if (null != data.getStringExtra("deviceId")) {
					finalDeviceID = data.getStringExtra("deviceId");
				}

				filterList = (List<String>) data.getSerializableExtra("filterList");
				setTvOperFilt();
				// The confirm button is recoloured once a scope result has arrived.
				contrim.setBackgroundColor(getResources().getColor(R.color.filtrate_malfunction));
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setTvOperFilt() {
		StringBuffer buf = new StringBuffer();
		// An empty list leaves the row and tvOperFilt unchanged; otherwise the items are joined
		// with "-", e.g. "P" and "D" give "P-D".
		if (filterList.size() > 0) {
			llOperFilt.setVisibility(View.VISIBLE);
			viewOperFilt.setVisibility(View.VISIBLE);
			for (int i = 0; i < filterList.size(); i++) {
				buf.append(filterList.get(i));
				buf.append("-");
			}
			buf.deleteCharAt(buf.length() - 1);
			tvOperFilt.setText(buf.toString());
		}

	}

}
