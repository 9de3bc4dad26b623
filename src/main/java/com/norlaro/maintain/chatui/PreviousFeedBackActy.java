/*
 * Lists the user's earlier feedback. onCreate sets the layout, finds the views, creates an empty
 * data list, attaches a FeedBackAdapter and then sends a GET for "feedback/query/record" with a
 * FeedBackLoadCallback bound to this activity. The back image finishes the activity and the edit
 * image opens ChatFeedBackActy. FeedBackInfo and Type are serializable holders for one feedback
 * record and the type entries attached to it.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviousFeedBackActy extends BaseActivity {

	private ListView mListView;
	private ImageView mExit;
	private ImageView mNext;
	/**
	 * Created empty in initData; nothing in this class adds to it.
	 */
	List<FeedBackInfo> data;
	String[] tab = { "项目管理", "在线", "日志", "日程", "公告", "其它" };
	FeedBackAdapter adapter;

	private void initData() {
		data = new ArrayList<FeedBackInfo>();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.listview_feedback);
		mNext = (ImageView) findViewById(R.id.iv_feedback_edit);
		mExit = (ImageView) findViewById(R.id.iv_left);
		// Both images use this activity as their listener, so their clicks arrive in onClick
		// below.
		mNext.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}

	/**
	 * @Method: loadMore
	 * @Description: 加载反馈列表
	 */
	private void loadMore() {
		String url = "feedback/query/record";
		// A new client is built for each call, and the callback gets this activity to work with
		// once the response arrives.
		new SimpleApiClient(new FeedBackLoadCallback(this)).get(url);
	}

	@Override
	public void onClick(View v) {
		// Any other view id is ignored.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_feedback_edit:
			startActivity(new Intent(this, ChatFeedBackActy.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_pre_feedback);
		// initView must run before the adapter is attached, because it sets mListView; loading
		// starts only after the list has its adapter.
		initView();
		initData();
		adapter = new FeedBackAdapter(this);
		mListView.setAdapter(adapter);
		loadMore();

	}

	/**
	 * An inner class, not a static one, so each instance is tied to an enclosing activity. Its
	 * fields are public as well as exposed through getters and setters.
	 */
	public class FeedBackInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String getContents() {
			return contents;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getId() {
			return id;
		}

		public String getReply() {
			return reply;
		}

		public String getReplyCreateTime() {
			return replyCreateTime;
		}

		public String getReplyName() {
			return replyName;
		}

		public String getSubmitter() {
			return submitter;
		}

		public String getSubmitterName() {
			return submitterName;
		}

		public List<Type> getTypes() {
			return types;
		}

		public void setContents(String contents) {
			this.contents = contents;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setReply(String reply) {
			this.reply = reply;
		}

		public void setReplyCreateTime(String replyCreateTime) {
			this.replyCreateTime = replyCreateTime;
		}

		public void setReplyName(String replyName) {
			this.replyName = replyName;
		}

		public void setSubmitter(String submitter) {
			this.submitter = submitter;
		}

		public void setSubmitterName(String submitterName) {
			this.submitterName = submitterName;
		}

		public void setTypes(List<Type> types) {
			this.types = types;
		}

		public String contents;// 建议内容
		public String createTime;// 创建时间
		public String id;// 建议id
		public String reply;// 回复内容
		public String replyCreateTime;// 回复时间
		public String replyName; // 回复者名字
		public String submitter; // 提交者id
		public String submitterName;// 提交者名字
		/**
		 * Type entries for this feedback; each entry names its feedback through feedbackId.
		 */
		public List<Type> types;
	}

	/**
	 * One type tag of a feedback record, linked back to it by feedbackId.
	 */
	public class Type implements Serializable {

		private static final long serialVersionUID = 1L;

		public String getFeedbackId() {
			return feedbackId;
		}

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public void setFeedbackId(String feedbackId) {
			this.feedbackId = feedbackId;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String feedbackId;
		public String id;
		public String type;
	}

}
