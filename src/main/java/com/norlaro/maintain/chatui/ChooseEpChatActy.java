/*
 * Lets the user pick contacts from a sectioned, searchable list and then either returns the picks
 * to the caller, opens a one-to-one chat, or creates a group chat. getUserList reads the launch
 * extras (add-member mode, project id, preselected users) and requests the contacts through
 * ApiClient. setListAdaptor then wires up the list adapter, pinned section header and index bar,
 * and preselects the users passed in. Confirm picks the outcome from the mode and the selection
 * size, running group creation on a separate thread that onDestroy interrupts if it is still
 * alive. The two send methods build the new group's command message and its first text message.
 */
package com.norlaro.maintain.chatui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 选择单人聊天和群聊
 */
@ContentView(R.layout.acty_chooseat)
public class ChooseEpChatActy extends BaseActivity {
	private static final int CREATE_GROUP = 18;
	private static final int CONNECTION_FAIL = 19;
	public static final String ACTION_SEND_AT = "action_send_at";
	public static final String CHOOSE_AT_BACK = "choose_at_back";

	@ViewInject(R.id.tv_title)
	private TextView titleTV;
	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;
	@ViewInject(R.id.choose_num)
	private TextView numTextview;
	@ViewInject(R.id.choose_content)
	private TextView namesTextView;

	/**
	 * Users preselected by the launching screen. They are copied into the adapter's selection once
	 * in setListAdaptor and then set to null, so later calls do not add them again.
	 */
	private ArrayList<UserInfo> users;

	@ViewInject(R.id.tv_confirm)   //确定群聊用户
	private TextView tvConfirm;
	@ViewInject(R.id.iv_left)
	private ImageView leftMenu;
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;
	@ViewInject(R.id.search_text)
	private EditText mSearchView;

	private LayoutInflater inflater;
	ArrayList<UserInfo> mListItems;
	ArrayList<String> mListSectionChar;
	ArrayList<Integer> mListSectionPos;
	UserListAdapter mAdaptor;

	/**
	 * 单聊
	 */
	public static final int CHATTYPE_SINGLE = 1;

	/**
	 * 群聊
	 */
	public static final int CHATTYPE_GROUP = 2;

	private TextWatcher filterTextWatcher = new FilterTextWatcher(this);
	Handler handler = new GroupCreateHandler(this);
	CheckBox checkAll;
	EMConversation conversation;
	/**
	 * Forward message id from the launch intent, passed along unchanged in each result and chat
	 * intent built here.
	 */
	String sendMsg;

	Dialog loadingDialog;
	/**
	 * Worker running GroupCreateRunnable, kept so onDestroy can interrupt it.
	 */
	private Thread createThread;

	@OnClick(R.id.tv_confirm)
	private void Confirm(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// A null adapter means the contact list has not been set up yet, and it is treated the
			// same as an empty selection.
			if (mAdaptor == null || mAdaptor.getSelectedUsers().size() <= 0) {
				this.showToast("请选择聊天对象");
			} else {
				// In add-member mode nothing is created here; the selection goes straight back to
				// the caller.
				if (isAddMember) {
					Intent intent = new Intent();
					intent.putExtra("data", mAdaptor.getSelectedUsers());
					intent.putExtra("forward_msg_id", sendMsg);

					// Result code 2 differs from the RESULT_OK (-1) that onBackPressed sets, which
					// lets the caller tell a confirmed selection from a back press.
					setResult(2, intent);
					this.finish();
				} else {

					// Two or more picks make a group: picking A and B leaves A, B and currUser in
					// the selection before the worker thread starts, and loadingDialog is shown
					// first.
					if (mAdaptor.getSelectedUsers().size() > 1) {// 创建群组
						mAdaptor.getSelectedUsers().add(currUser);
						loadingDialog.show();
						createThread = new Thread(
								new GroupCreateRunnable(this));
						createThread.start();
					} else {
						// Exactly one pick opens SessionActivity as a single chat, passing that
						// user's chat name, avatar and id.
						Intent intent = new Intent(this, SessionActivity.class);
						intent.putExtra("chatType", CHATTYPE_SINGLE);
						intent.putExtra("nick",
								mAdaptor.getSelectedUsers().get(0)
										.getChatName());
						intent.putExtra("toAvatar",
								mAdaptor.getSelectedUsers().get(0).getAvatar());
						intent.putExtra("userName",
								mAdaptor.getSelectedUsers().get(0).getId());
						intent.putExtra("forward_msg_id", sendMsg);
						startActivity(intent);
						ChooseEpChatActy.this.finish();
						// super.onBackPressed bypasses this class's own override, so no result
						// intent is set on this path.
						super.onBackPressed();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.iv_left)
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// Goes straight to the superclass and skips the override below, so no result is set
			// and the keyboard is not hidden.
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	ArrayList<UserInfo> addMemberList;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	/**
	 * Reads the launch extras and starts the contact request. getLong gives 0 when the key is
	 * absent, so no extras (empty string), a missing id and a zero id all fall back to the company
	 * endpoint; an id of 42 would request users/project/42.
	 */
	private void getUserList() {
		this.isAddMember = getIntent().getBooleanExtra("isAddMember", false);
		titleTV.setText(isAddMember ? "添加群成员" : getResources().getString(
				R.string.create_chat));
		String projectId = "";
		if (getIntent().getExtras() != null) {
			projectId = Long.toString(getIntent().getExtras().getLong(
					"projectId"));
			if (!isAddMember) {
				users = (ArrayList<UserInfo>) getIntent().getExtras().get(
						"users");
				// Preselected users fill the footer with their chat names and with the count
				// formatted by online_num.
				if (users != null && users.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < users.size(); i++) {
						sb.append(users.get(i).getChatName());
					}
					namesTextView.setText(sb.toString());
					numTextview.setText(String.format(
							getResources().getString(R.string.online_num),
							users.size()));
				}
			} else {
				// In add-member mode this replaces the empty list made in onCreate with the
				// caller's data extra.
				addMemberList = (ArrayList<UserInfo>) getIntent().getExtras()
						.get("data");
			}
		}

		ApiClient client = new ApiClient(new ContactsFetchCallback(this));
		// The request shows its own loading dialog, separate from loadingDialog, which is used for
		// group creation.
		client.setDialog(createLoadingDialog(-1));
		if (TextUtil.isEmpty(projectId) || "0".equals(projectId)) {
			client.get("/company/present/users");
		} else {
			client.get(String.format("users/project/%s", projectId));
		}
	}

	ArrayList<UserInfo> userList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created up front because Confirm shows it when a group is created.
		loadingDialog = createLoadingDialog(-1);
		sendMsg = getIntent().getStringExtra("forward_msg_id");
		inflater = getLayoutInflater();

		// The header row holds the select-all checkbox that setChoosedText keeps in step with the
		// adapter.
		View headerView = inflater.inflate(R.layout.share_user_listheader, null);
		mListView.addHeaderView(headerView);
		checkAll = (CheckBox) headerView.findViewById(R.id.alluser_checkbox);

		// These lists are created before getUserList, since setListAdaptor hands them to the
		// adapter and the index bar; addMemberList may then be replaced from the extras.
		addMemberList = new ArrayList<UserInfo>();
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
		getUserList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// interrupt sets the thread's interrupt status and wakes blocking waits; it does not force
		// the runnable to stop.
		if (createThread != null && createThread.isAlive()) {
			createThread.interrupt();
		}
	}

	boolean isAddMember;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new ContactItemClickListener(this));

		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Baidu Mobile Stats page tracking, paired with the call in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Sends a group-chat CMD message to the new group, carrying the member ids joined by commas
	 * under the groupId attribute; members a, b and c give a,b,c. Removing the trailing comma
	 * assumes at least one member.
	 */
	final void sendCreateGroupCmdMessage(EMGroup emGroup) {
		EMMessage cmdMsg = EMMessage.createSendMessage(Type.CMD);
		// 支持单聊和群聊，默认单聊，如果是群聊添加下面这行
		cmdMsg.setChatType(ChatType.GroupChat);
		CmdMessageBody body = new CmdMessageBody("create_group_cmd_message");
		cmdMsg.addBody(body);
		cmdMsg.setReceipt(emGroup.getGroupId());

		StringBuffer sb = new StringBuffer();
		for (String id : emGroup.getMembers()) {
			sb.append(id).append(",");
		}
		sb.deleteCharAt(sb.toString().length() - 1);
		cmdMsg.setAttribute("groupId", sb.toString());
		EMChatManager.getInstance().sendMessage(cmdMsg,
				new CmdMessageCallback(this));
	}

	/**
	 * Adds a text message saying currUser started the group to the local conversation first and
	 * then sends it. Its is_create_group and name attributes carry the creator info, and
	 * GroupCreateCallback is given both the message and the group.
	 */
	final void sendCreateGroupMessage(EMGroup emGroup) {
		conversation = EMChatManager.getInstance().getConversation(
				emGroup.getGroupId());
		EMMessage message = EMMessage.createSendMessage(Type.TXT);// 消息类型
		message.setChatType(ChatType.GroupChat);
		TextMessageBody txtBody = new TextMessageBody(currUser.getChatName()
				+ "发起了群聊");// 发出文本消息的内容
		message.addBody(txtBody);// 将消息内容加入到消息中

		message.setAttribute("is_create_group", true);
		message.setAttribute("name", currUser.getChatName());
		// 设置消息接收者的username
		message.setReceipt(emGroup.getGroupId());
		// 把消息加入到此会话对象中
		conversation.addMessage(message);
		// 把消息发送给对方
		EMChatManager.getInstance().sendMessage(message,
				new GroupCreateCallback(this, message, emGroup));
	}

	@Override
	public void onBackPressed() {
		// Whenever the adapter exists, this returns RESULT_OK with the current selection, even an
		// empty one; without an adapter the result intent has no extras. The keyboard is hidden
		// before leaving.
		Intent intent = new Intent();
		if (mAdaptor != null && mAdaptor.getSelectedUsers() != null) {
			intent.putExtra("data", mAdaptor.getSelectedUsers());
			intent.putExtra("forward_msg_id", sendMsg);
		}
		setResult(RESULT_OK, intent);
		ContextUtil.hideKeyboard(this, this);
		super.onBackPressed();
	}

	/**
	 * Refreshes the select-all box and the footer from the adapter's selection. Names are
	 * comma-joined and the count goes through numFormat, so Ann and Bo give Ann,Bo and the format
	 * applied to 2; an empty selection clears both texts.
	 */
	final void setChoosedText() {
		checkAll.setChecked(mAdaptor.isAllSelected());
		if (!mAdaptor.getSelectedUsers().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (UserInfo user : mAdaptor.getSelectedUsers()) {
				sb.append(user.getChatName()).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			namesTextView.setText(sb.toString());
			numTextview.setText(String.format(numFormat, mAdaptor
					.getSelectedUsers().size()));
		} else {
			namesTextView.setText("");
			numTextview.setText("");
		}
	}

	/**
	 * Hides the index bar while a search string is entered, and shows it when the string is null
	 * or empty.
	 */
	final void setIndexBarViewVisibility(String constraintStr) {
		if ((constraintStr != null) && (constraintStr.length() > 0)) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * Creates the adapter once and reuses it on later calls, so the selection survives. The pinned
	 * header, index bar and preview views are inflated and attached again on every call.
	 */
	final void setListAdaptor() {
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos,
					mListSectionChar, userList, false);
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					mAdaptor.getSelectedUsers().add(users.get(i));
				}
			}
			users = null;
		}
		mListView.setAdapter(mAdaptor);

		View sectionHeaderView = inflater.inflate(R.layout.section_row_view,
				mListView, false);
		mListView.setPinnedHeaderView(sectionHeaderView);

		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, mListView, false);
		indexBarView.init(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);

		View previewView = inflater
				.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewView);

		// The adapter itself is the scroll listener, so it must implement
		// AbsListView.OnScrollListener.
		mListView.setOnScrollListener(mAdaptor);
	}
}
