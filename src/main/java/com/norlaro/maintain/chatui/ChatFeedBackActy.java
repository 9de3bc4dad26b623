/*
 * Feedback form: the user types text and picks categories, then the text and the category indices
 * are sent as JSON to the server. The layout and the fields marked ViewInject come from xUtils
 * annotations, so onCreate calls no setContentView and uses the injected views directly. Tapping
 * tv_advice builds a fresh drop-down list in a PopupWindow below it and swaps it for
 * tv_advice_expand. Tapping that, or touching the activity outside the popup, dismisses it and
 * clears pw. Sending is handled by the annotated OnClick, the other buttons by onClick.
 */
package com.norlaro.maintain.chatui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.CXRFeedBack;
import com.norlaro.maintain.bean.Title;
import com.norlaro.maintain.chatui.util.DensityConverter;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_feedback_chat)
public class ChatFeedBackActy extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int maxlength = 400;
	@ViewInject(R.id.iv_left)
	private ImageView mExit;
	
	private ListView mListView;
	private PopupWindow pw;
	
	@ViewInject(R.id.af_tv_number)
	TextView number;
	
	@ViewInject(R.id.btn_send)
	private Button send;
	@ViewInject(R.id.tv_advice)
	private TextView down;
	@ViewInject(R.id.tv_advice_expand)
	private TextView up;
	
	String sumHint;
	
	private RelativeLayout mBar;
	
	Context mcontext;
	
	/**
	 * A category's position in this array is the type code sent to the server, so reordering or
	 * inserting entries changes the codes of existing ones.
	 */
	String[] data = { "项目管理", "在线", "日志", "日程", "公告", "其它" };
	
	private FeedBackTitleAdapter adapter;

	private String beContent;
	@ViewInject(R.id.et_suggest)
	EditText content;
	
	List<Title> list;
	private List<Title> checkedList;
	
	LinearLayout menuLinerLayout;
	
	/**
	 * Holds the chosen categories, whose titles are mapped to type codes on send; the check before
	 * sending counts the children of menuLinerLayout, not this list.
	 */
	List<Title> addList = new ArrayList<Title>();
	
	int total = 0;
	
	/**
	 * Runs only for btn_send; the request goes out only when the text is non-empty and at least
	 * one chosen-category view sits in menuLinerLayout.
	 */
	@OnClick(R.id.btn_send)
	private void OnClick(View v){
		switch (v.getId()) {
			case R.id.btn_send:
				beContent = content.getText().toString();
				if ("".equals(beContent)) {
					showToast(R.string.edittext_content);
				} else {
					if(menuLinerLayout.getChildCount() == 0){
						showToast("请先选择意见项");
						return;
					}
					SimpleApiClient simpleApiClient = new SimpleApiClient(new FeedBackCallback(this));
					Map<String, Object> map = new HashMap<String, Object>();
					CXRFeedBack cxrFeedBack = new CXRFeedBack();
					cxrFeedBack.setContents(content.getText().toString());
					List<String> type = new ArrayList<String>();
					List<String> asList = Arrays.asList(data);
					// Each chosen title becomes its index in data as a string. For example,
					// picking 日志 and 其它 gives ["2", "5"], and a title not found in data gives
					// "-1".
					for (int i = 0; i < addList.size(); i++) {
						type.add(asList.indexOf(addList.get(i).getTitle())+"");
					}
					cxrFeedBack.setType(type);
					// Gson turns the bean into a JSON string, which is then parsed into a
					// JSONObject under the key json; if parsing fails, the stack trace is printed
					// and the post still goes out without that key.
					Gson gson = new Gson();
					try {
						map.put("json", new JSONObject(gson.toJson(cxrFeedBack)));
					}catch (JSONException e) {
						e.printStackTrace();
					}
					// The loading dialog is attached before posting, and the reply goes to
					// FeedBackCallback.
					simpleApiClient.setDialog(createLoadingDialog(-1));
					simpleApiClient.post("feedback/add", map);
				}
				break;
		
			default:
				break;
			}	
	}
	
	
	// 隐藏输入法
	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	// 初始化下拉框
	private void initAdviceView() {
		initListView();
		initPopuWindow();
	}

	/**
	 * Builds one Title per entry of data in the same order, so list positions match the type
	 * codes; checkedList starts empty.
	 */
	private void initData() {
		list = new ArrayList<Title>();
		checkedList = new ArrayList<Title>();
		for (int i = 0; i < data.length; i++) {
			Title title = new Title(data[i]);
			list.add(title);
		}
	}

	/**
	 * Each opening builds a new ListView and FeedBackTitleAdapter; a cache color hint of 0 keeps
	 * the list background from being replaced with a solid color while scrolling.
	 */
	private void initListView() {
		mListView = new ListView(this);

		mListView.setBackgroundResource(R.drawable.listview_background);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
		adapter = new FeedBackTitleAdapter(this);
		mListView.setAdapter(adapter);
	}

	private void initPopuWindow() {
		// The width matches the top bar mBar, and the height is 266dp converted to pixels for the
		// screen density; mBar has a width only once it has been laid out, which is the case by
		// the time the user can tap.
		pw = new PopupWindow(mListView, mBar.getWidth(), DensityConverter.dip2px(this, 266.0F));

		// With a background set and focus turned off, the popup does not take input focus, and
		// touches outside it pass to the activity, where onTouchEvent closes it.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setFocusable(false);
		pw.showAsDropDown(down, 0, 0);
	}
	
	private void onListener(){
		down.setOnClickListener(this);
		up.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_advice:
			hideInput(v);
			// The popup is built and shown at the moment of the tap, not in onCreate.
			initAdviceView();
			down.setVisibility(View.INVISIBLE);
			up.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_advice_expand:
			hideInput(v);
			// The check and the reset of pw to null let the next tv_advice tap build a new popup;
			// a tap with no popup showing does nothing.
			if (pw != null && pw.isShowing()) {
				down.setVisibility(View.VISIBLE);
				up.setVisibility(View.INVISIBLE);
				pw.dismiss();
				pw = null;
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
		mBar = (RelativeLayout) findViewById(R.id.as_ll_top);
		menuLinerLayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);
		initData();
		onListener();
		// sumHint is read once, before CountTextWatcher, which receives this activity, starts
		// tracking changes to the typed text.
		sumHint = mcontext.getResources().getString(R.string.text_sum);
		content.addTextChangedListener(new CountTextWatcher(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's tag must be a FeedBackViewHolder2; the only action here is toggling its
		// check box.
		FeedBackViewHolder2 holder = (FeedBackViewHolder2) view.getTag();
		holder.checkBox.toggle();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with StatService.onResume so the statistics service can time how long this page is
		// visible.
		StatService.onPause(ChatFeedBackActy.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(ChatFeedBackActy.this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity receives while the popup shows closes it and restores tv_advice,
		// then normal touch handling continues.
		if (pw != null && pw.isShowing()) {
			down.setVisibility(View.VISIBLE);
			up.setVisibility(View.INVISIBLE);
			pw.dismiss();
			pw = null;
		}
		return super.onTouchEvent(event);
	}

}
