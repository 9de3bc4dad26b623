/*
 * Lists settable parameter keys with a name, a live value and an edit icon, reading values from
 * MonitorDeviceActy's static readings object and its online flag. The value text follows the same
 * placeholder and dash rules as the other data rows, then shows the reading cut to two decimals
 * plus its unit. When the device is online and a key's isMc is not 0, the icon opens a dialog
 * through ChangeParameterClickListener. saveChangeLog posts a record of a changed value to
 * log/save.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.monitoring.model.ActionLog;
import com.norlaro.maintain.monitoring.model.Key;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//参数设置
public class ParameterAdapter extends BaseAdapter {
	Context context;
	private List<Key> keys = new ArrayList<Key>();

	public ParameterAdapter(Context context, List<Key> keys) {
		this.context = context;
		this.keys = keys;
	}

	/**
	 * Toggles the soft keyboard rather than hiding it, so the result depends on whether the
	 * keyboard is showing at the time.
	 */
	final void hideSoftKeyboard() {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
		.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final void saveChangeLog(Key key, String originalValue, String newValue) {
		// The post's result goes to a SilentCallback bound to this adapter.
		SimpleApiClient client = new SimpleApiClient(new SilentCallback(this));
		ActionLog log = new ActionLog();
		log.setLogType("2");
		log.setLogFrom("2");
		log.setDeviceId(MonitorDeviceActy.getDevice().getId());
		log.setKeyId(key.getId());
		// The content joins the name, 由, the old value, 改为, the new value and the unit; for
		// example, "Speed", "10", "20" and "Hz" give "Speed由10改为20Hz".
		log.setContent(new StringBuffer()
				.append(key.getNameCn()).append("由").append(originalValue)
				.append("改为").append(newValue).append(key.getUnit()).toString());

		Map<String, Object> params = new HashMap<String, Object>();
		try {
			// The log is serialized with Gson and reparsed as an org.json object under "map"; if
			// that parsing throws, the post is still sent without the "map" entry.
			params.put("map", new JSONObject(new Gson().toJson(log)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		client.post("log/save", params);
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new DeviceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parameter, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.valueText = (TextView) convertView.findViewById(R.id.value);
			holder.iconView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}
		else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		Key key = keys.get(position);
		if (!TextUtil.isEmpty(key.getNameCn())) {
			holder.nameText.setText(key.getNameCn());
		}
		//设备中断连接,参数设置中数字显示为“- -”
		// A row bound to another key drops that key's value; the same key keeps its last value.
		if (!key.getNameEn().equals(holder.valueText.getTag())) {
			holder.valueText.setText(R.string.mon_value_none);
			holder.valueText.setTag(key.getNameEn());
		}
		com.alibaba.fastjson.JSONObject finalJSJsonObject = MonitorDeviceActy.getFinalJSJsonObject();
		if(finalJSJsonObject!=null && finalJSJsonObject.containsKey("change")) {
			if (finalJSJsonObject.getBooleanValue("change")) {
				holder.valueText.setText("－－");
			}
		}
		// An offline device shows the outline icon on every row with its click listener removed,
		// so no parameter can be edited.
		if (!MonitorDeviceActy.getIsOnline()) {
			holder.iconView.setImageResource(R.drawable.minitor_change_paramter_outline);
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setOnClickListener(null);
		}
		else {
			// When the device is online, keys with isMc 0 hide the icon. Other keys show the edit
			// icon with a listener bound to this row's holder, so the dialog reads the value shown
			// at click time.
			if (key.getIsMc() == 0) {
				holder.iconView.setImageResource(R.drawable.minitor_change_paramter_outline);
				holder.iconView.setVisibility(View.INVISIBLE);
			}
			else {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.drawable.minitor_change_paramter);
				holder.iconView.setOnClickListener(new ChangeParameterClickListener(this, key, holder));
			}
		}
		if (finalJSJsonObject != null && finalJSJsonObject.containsKey(key.getNameEn())) {
			// Without a unit the method returns early, leaving the placeholder, the dashes or the
			// previous value.
			if (TextUtil.isEmpty(key.getUnit()) || "null".equals(key.getUnit())) {
				return convertView;
			}
			BigDecimal b;
			try {
				b = new BigDecimal(finalJSJsonObject.getJSONObject(key.getNameEn()).getString("val"));
				// BigDecimal keeps the cut scale, so "3.14159" shows "3.14" and "5" shows "5.00"
				// before the unit.
				holder.valueText.setText(new StringBuffer().append(b.setScale(2, BigDecimal.ROUND_DOWN)).append(key.getUnit()).toString());
			} catch (Exception e) {
				holder.valueText.setText(new StringBuffer().append(finalJSJsonObject.getJSONObject(key.getNameEn()).getString("val"))
						.append(key.getUnit()).toString());
			}
		}
		return convertView;
	}
}
