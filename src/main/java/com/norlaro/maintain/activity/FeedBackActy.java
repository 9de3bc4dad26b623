/*
 * Sends free-text feedback from the suggestion box to the "feedback" endpoint. The send handler
 * rejects empty text and fills a DevFeedback bean with the text and the current user's id. It
 * serializes the bean with Gson and wraps it as an org.json JSONObject under the "json" key.
 * onCreate attaches a ContentWatcher to the text field, and the resume and pause hooks report to
 * StatService.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.DevFeedback;
import com.norlaro.maintain.net.ApiClient;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feedback)
public class FeedBackActy extends BaseActivity {

	@OnClick({ R.id.btn_send })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Only an exactly empty string is rejected, so whitespace-only text is still sent; the
			// bean below re-reads the field instead of using beContent.
			beContent = content.getText().toString();
			if ("".equals(beContent)) {
				showToast(R.string.edittext_content);
				return;
			}

			ApiClient client = new ApiClient(new FeedBackCallback(this));
			Map<String, Object> params = new HashMap<String, Object>();

			DevFeedback dev = new DevFeedback();
			dev.setSubject(content.getText().toString());
			// The user id is held as a String, and Long.parseLong throws NumberFormatException if
			// it is not numeric, before any request is posted.
			dev.setChatsession_id(Long.parseLong(currUser.getId()));
			Gson gson = new Gson();
			try {

				// Gson output is re-parsed into a JSONObject. If that throws, the error is only
				// printed and the post below still goes out without a "json" entry.
				JSONObject jsutil = new JSONObject(gson.toJson(dev));
				params.put("json", jsutil);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			client.setDialog(createLoadingDialog(-1));
			client.post("feedback", params);

			break;
		default:
			break;
		}
	}

	@ViewInject(R.id.et_suggest)
	EditText content;

	@ViewInject(R.id.btn_send)
	private Button send;
	@ViewInject(R.id.af_tv_number)
	TextView number;

	private static final int maxlength = 400;

	private String beContent;

	String sumHint;

	private Context mcontext;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCRTitle(R.string.act_feedback_title);
		this.mcontext = this;
		sumHint = mcontext.getResources().getString(R.string.text_sum);
		content.addTextChangedListener(new ContentWatcher(this));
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
