/*
 * Shows and edits the settings of one group chat, whose id arrives as the "data" intent extra and
 * is used to look up the group and its conversation. onCreate runs a fixed order: initVar reads
 * the id and the pinned state, initGroupDescription loads the EMGroup for that id, initData starts
 * a background fetch, and then the grid, switch and group-change listeners are wired. The member
 * grid shows `list`, which the expand toggle grows with `leftList` and with the placeholder
 * entries in `addDelete`. Renames and membership changes are announced to the group as CMD
 * messages, and results from child screens arrive through onActivityResult.
 */
package com.norlaro.maintain.chatui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.CircleImageView;
import com.norlaro.maintain.widget.EditNameDialog;
import com.norlaro.maintain.widget.MyGridView;
import com.norlaro.maintain.widget.SwitchView;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_groupsetting)
public class GroupSettingActy extends BaseActivity {

    /**
     * Codes 0 to 8. ADD_MEMBER, DELETE_MEMBER and QUIT_GROUP are compared with the result code in
     * onActivityResult, and QUIT_GROUP is also the request code used to open the owner-transfer
     * screen.
     */
    private static final int QUIT_GROUP = 4;
    private static final int CREATE_OK = 6;
    private static final int DELETE_RELE_MEMBER = 8;
    private static final int ADD_REAL_MEMBER = 7;
    private static final int DISSOLVE_GROUP = 5;
    private static final int ADD_MEMBER = 2;
    private static final int DELETE_MEMBER = 3;
    private static final int CONNECTION_FAIL = 0;
    private static final int RENAME_GROUPNAME = 1;
    /**
     * Public broadcast action names; this class itself sends TRANSFER_EXIT_GROUP after an owner
     * transfer and UPDATA_SET_TOP on destroy.
     */
    public static final String ADD_GROUP_MEMBER = "add_group_member";
    public static final String UPDATA_GROUP_NAME = "updata_group_name";
    public static final String UPDATA_GROUP_HEAD = "updata_group_head";
    public static final String UPDATA_SET_TOP = "updata_set_top";
    public static final String DELETE_EXIT_GROUP = "delete_exit_group";
    public static final String TRANSFER_EXIT_GROUP = "transfer_exit_group";
    public static final String CLEAR_ALL_MESSAGES = "clear_all_messages";

    @ViewInject(R.id.group_head)
    private RelativeLayout headIV;
    @ViewInject(R.id.member_size)
    TextView memberSizeTV;
    @ViewInject(R.id.expand)
    TextView expandTV;
    @ViewInject(R.id.group_name)
    TextView nameTV;
    @ViewInject(R.id.group_name_two)
    TextView nameTwoTV;
    @ViewInject(R.id.disturb_switch)
    SwitchView disturbSwitch;
    @ViewInject(R.id.chat_switch)
    SwitchView chatSwitch;
    @ViewInject(R.id.dissolve_group)
    RelativeLayout disGroupLayout;
    @ViewInject(R.id.delete_back)
    RelativeLayout deleteBackLayout;
    @ViewInject(R.id.change_name)
    LinearLayout changeNameLayout;
    @ViewInject(R.id.assign_owner)
    RelativeLayout assignOwnerLayout;
    @ViewInject(R.id.gridView)
    private MyGridView gridView;
    @ViewInject(R.id.group_pic)
    private LinearLayout groupPicLayout;
    @ViewInject(R.id.group_file)
    private LinearLayout groupFileLayout;
    @ViewInject(R.id.clear_message)
    private LinearLayout clearMessageLayout;

    Dialog loadingDialog;
    GroupMemberAdapter adapter;
    String groupId;
    EMGroup group;
    /**
     * `list` is edited by the expand toggle before adapter.notifyDataSetChanged(); `leftList`
     * holds the members that are added only while expanded, and `addDelete` holds two placeholder
     * entries whose issue is "1" and "2".
     */
    ArrayList<UserInfo> list;
    List<UserInfo> addDelete, leftList;
    boolean isExpand;
    List<String> nameList;
    EMConversation conversation;
    private GroupChangeListener listener;
    /**
     * Pinned conversations, keyed by conversation user name; initVar reads it to set the pin
     * switch.
     */
    Map<String, TopUser> topMap;
    Handler handler = new GroupSettingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVar();
        initGroupDescription();
        initData();
        setOnItemClick();
        switchOnChanger();
        groupObserver();
    }

    /**
     * xUtils binds this method to clicks on the listed view ids, so every id handled in the switch
     * must also appear in the annotation.
     */
    @OnClick({R.id.group_pic, R.id.group_file, R.id.expand, R.id.assign_owner, R.id.dissolve_group, R.id.change_name, R.id.delete_back, R.id.clear_message})
    private void onclick(View v) {
        switch (v.getId()) {
            // 更改群名称
            case R.id.change_name:
                // The dialog starts out holding the current group name; its OK and Cancel handlers
                // get the dialog so they can read and close it.
                final EditNameDialog changeDialog =  new EditNameDialog(this);
                changeDialog.setHint("请输入群名称");
                changeDialog.setTip("修改群名称");
                changeDialog.setContent(nameTV.getText().toString());
                changeDialog.setOkButton(getResources().getString(R.string.register_confirm), new ChangeNameClickListener(this, changeDialog));
                changeDialog.setCancelButton(getResources().getString(R.string.cancle), new CancelNameClickListener(this, changeDialog));
                changeDialog.show();
                break;
            case R.id.assign_owner:
                Intent assignIntent = new Intent(this, CosNewOweActy.class);
                assignIntent.putExtra("data", groupId);
                // The result comes back through onActivityResult, which switches on the result
                // code, so the transfer screen must reply with QUIT_GROUP for the result to be
                // handled.
                startActivityForResult(assignIntent, QUIT_GROUP);
                break;
            case R.id.delete_back:
                TipDialog exitDialog = new TipDialog(this);
                exitDialog.setTipTextRes(R.string.hint);
                exitDialog.setContentText(R.string.quit_group_meg_one);
                exitDialog.setContentText2("且不会再接收此群聊消息。");
                exitDialog.setOkButton(R.string.register_confirm, new ExitGroupClickListener(this, exitDialog));
                exitDialog.setNoButton(R.string.cancle, new CancelExitListener(this, exitDialog));
                exitDialog.show();
                break;
            case R.id.dissolve_group:
                TipDialog deleteDialog = new TipDialog(this);
                deleteDialog.setTipTextRes(R.string.hint);
                deleteDialog.setContentText("解散后，该群及群相关的所有");
                deleteDialog.setContentText2("信息都将被删除");
                deleteDialog.setOkButton(R.string.register_confirm, new DeleteGroupClickListener(this, deleteDialog));
                deleteDialog.setNoButton(R.string.cancle, new DismissClickListener(this, deleteDialog));
                deleteDialog.show();
                break;
            case R.id.expand:
                // Collapsing undoes what expanding added: the extra members first, then the
                // placeholder entries that fit the same branch.
                if (isExpand) {
                    isExpand = false;
                    list.removeAll(leftList);
                    // The group description must be JSON with a "desc" key; when it is "1", the
                    // placeholder entries are never added or removed.
                    if (!"1".equals(JSONObject.parseObject(group.getDescription()).getString("desc"))) {
                        // The owner gets both placeholders. When position 7 already holds an entry
                        // with an empty id, only index 8 is removed, matching the single
                        // addDelete.get(1) that expanding adds in that case.
                        if (currUser.getId().equals(group.getOwner())) {
                            if (list.size() >= 8 && TextUtil.isEmpty(list.get(7).getId())) {
                                list.remove(8);
                            } else {
                                list.removeAll(addDelete);
                            }
                        } else {
                            // Members who are not the owner only ever get the first placeholder.
                            list.remove(addDelete.get(0));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    expandTV.setText("展开");
                } else {
                    isExpand = true;
                    list.addAll(leftList);
                    if (!"1".equals(JSONObject.parseObject(group.getDescription()).getString("desc"))) {
                        if (currUser.getId().equals(group.getOwner())) {
                            if (list.size() >= 8 && TextUtil.isEmpty(list.get(7).getId())) {
                                list.add(addDelete.get(1));
                            } else {
                                list.addAll(addDelete);
                            }
                        } else {
                            list.add(addDelete.get(0));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    expandTV.setText("收起");
                }
                break;
            case R.id.group_pic:
                Intent picIntent = new Intent(this, GroupPicActy.class);
                picIntent.putExtra("groupId", groupId);
                picIntent.putExtra("chatType", 2);
                startActivity(picIntent);
                break;
            case R.id.group_file:
                Intent fileIntent = new Intent(this, GroupFileActy.class);
                fileIntent.putExtra("groupId", groupId);
                fileIntent.putExtra("chatType", 2);
                startActivity(fileIntent);
                break;
            case R.id.clear_message:
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setTipTextRes(R.string.hint);
                tipDialog.setContentText(R.string.sure_clear_message);
                tipDialog.setOkButton(R.string.register_confirm, new ClearMessagesConfirmListener(this, tipDialog));
                tipDialog.setNoButton(R.string.cancle, new CancelClearListener(this, tipDialog));
                tipDialog.show();
                break;

        }

    }

    /**
     * Must run before initGroupDescription, because it sets groupId. The loading dialog shown here
     * stays open until other code closes it.
     */
    private void initVar() {
        setStTitle("群设置");
        loadingDialog = createLoadingDialog(-1);
        loadingDialog.show();
        list = new ArrayList<UserInfo>();
        leftList = new ArrayList<UserInfo>();
        addDelete = new ArrayList<UserInfo>();
        // Builds the two placeholder entries with issue "1" and then "2", so index 0 and index 1
        // of addDelete are told apart by that value.
        for (int i = 1; i <= 2; i++) {
            UserInfo temp = new UserInfo();
            temp.setIssue("" + i);
            addDelete.add(temp);
        }
        gridView.setSelector(new ColorDrawable(R.drawable.translate));
        adapter = new GroupMemberAdapter(this);
        gridView.setAdapter(adapter);
        groupId = getIntent().getStringExtra("data");
        conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversation.EMConversationType.GroupChat);
        topMap = MaintainApplication.getInstance().getTopUserMap();
        // The pin switch starts open only if this conversation's user name is a key in the
        // pinned-conversation map.
        if (topMap.containsKey(conversation.getUserName())) {
            chatSwitch.setOpened(true);
        } else chatSwitch.setOpened(false);
    }

    /**
     * The listener is kept in a field so that onDestroy can unregister the same instance.
     */
    private void groupObserver() {
        listener = new GroupChangeHandler(this);
        EMGroupManager.getInstance().addGroupChangeListener(listener);
    }


    /**
     * Runs GroupRefreshTask on a new thread, passing whether the change added or removed members.
     */
    final void onCallBack(boolean isAdd) {
        new Thread(new GroupRefreshTask(this, isAdd)).start();
    }

    final void sendChangeGroupNameCMD(String groupName) {
        EMMessage changeGroupName = EMMessage
                .createSendMessage(EMMessage.Type.CMD);
        changeGroupName.setChatType(EMMessage.ChatType.GroupChat);
        // Receivers match on the "change_group_name" action and read the new name and the group id
        // from attributes, as onEvent does here.
        CmdMessageBody cmdBody = new CmdMessageBody("change_group_name");
        changeGroupName.addBody(cmdBody);
        changeGroupName.setReceipt(groupId);
        changeGroupName.setAttribute("groupName", groupName);
        changeGroupName.setAttribute("groupId", groupId);
        EMChatManager.getInstance().sendMessage(changeGroupName, new CmdMessageCallback(this));
    }

    /**
     * The ids are sent as a comma-joined string in the "groupId" attribute, with the flag under
     * "idAdd". For ids a and b the loop builds "a,b," and the trailing comma is removed to give
     * "a,b". users must not be empty, or deleteCharAt(-1) throws outside the try block.
     */
    final void sendGroupChangeCMD(final List<UserInfo> users, final boolean isAdd) {
        EMMessage addNewMember = EMMessage
                .createSendMessage(EMMessage.Type.CMD);
        addNewMember.setChatType(EMMessage.ChatType.GroupChat);
        CmdMessageBody cmdBody = new CmdMessageBody("group_member_changed");
        addNewMember.addBody(cmdBody);
        addNewMember.setReceipt(groupId);
        addNewMember.setAttribute("idAdd", isAdd);
        StringBuffer markString = new StringBuffer();
        for (int i = 0; i < users.size(); i++) {
            markString.append(users.get(i).getId()).append(",");
        }
        markString.deleteCharAt(markString.toString().length() - 1);
        addNewMember.setAttribute("groupId", markString.toString());
        try {
            EMChatManager.getInstance().sendMessage(addNewMember, new CmdMessageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The fetch runs on a new thread; onActivityResult calls this again to reload after the lists
     * are cleared.
     */
    private void initData() {
        new Thread(new GroupFetchTask2(this)).start();
    }

    /**
     * Chooses a layout with one to four avatars by the list size; five or more members still use
     * the four-avatar layout with the first four. A single-member list shows the current user's
     * avatar rather than list.get(0). The list must not be empty, because then no layout is
     * inflated before addView.
     */
    final void setHeadView(List<UserInfo> list) {
        headIV.removeAllViews();
        View groupHeadView = null;
        if (list.size() == 1) {
            groupHeadView = getLayoutInflater().inflate(R.layout.item_headview_one, null, false);
            CircleImageView iv_avatar = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar1);
            showAvater(iv_avatar, currUser.getAvatar());
        } else if (list.size() == 2) {
            groupHeadView = getLayoutInflater().inflate(R.layout.item_headview_two, null, false);
            CircleImageView iv_avatar1 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar1);
            CircleImageView iv_avatar2 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar2);
            showAvater(iv_avatar1, list.get(0).getAvatar());
            showAvater(iv_avatar2, list.get(1).getAvatar());
        } else if (list.size() == 3) {
            groupHeadView = getLayoutInflater().inflate(R.layout.item_headview_three, null, false);
            CircleImageView iv_avatar1 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar1);
            CircleImageView iv_avatar2 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar2);
            CircleImageView iv_avatar3 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar3);
            showAvater(iv_avatar1, list.get(0).getAvatar());
            showAvater(iv_avatar2, list.get(1).getAvatar());
            showAvater(iv_avatar3, list.get(2).getAvatar());
        } else if (list.size() >= 4) {
            groupHeadView = getLayoutInflater().inflate(R.layout.item_headview_four, null, false);
            CircleImageView iv_avatar1 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar1);
            CircleImageView iv_avatar2 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar2);
            CircleImageView iv_avatar3 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar3);
            CircleImageView iv_avatar4 = (CircleImageView) groupHeadView.findViewById(R.id.iv_avatar4);
            showAvater(iv_avatar1, list.get(0).getAvatar());
            showAvater(iv_avatar2, list.get(1).getAvatar());
            showAvater(iv_avatar3, list.get(2).getAvatar());
            showAvater(iv_avatar4, list.get(3).getAvatar());
        }
        headIV.addView(groupHeadView);
    }

    private void setOnItemClick() {
        gridView.setOnItemClickListener(new MemberClickListener(this));
    }

    /**
     * An empty URL falls back to the default head icon. Any other value is treated as a path and
     * appended to ServerConfig.baseUrl before it is loaded.
     */
    private void showAvater(CircleImageView headIV, String url) {
        if (TextUtil.isEmpty(url)) {
            headIV.setImageResource(R.drawable.default_person_head_icon);
        } else getBitmapUtils().display(headIV, ServerConfig.baseUrl + url);
    }

    private void switchOnChanger() {
        disturbSwitch.setOnStateChangedListener(new NotificationToggleListener(this));
        chatSwitch.setOnStateChangedListener(new TopToggleListener(this));
    }

    /**
     * Joins the group's member names into one comma-separated "ids" query for users/avatar, for
     * example "u1,u2" for two members; MemberListCallback receives the reply. The group must have
     * at least one member, or deleteCharAt(-1) throws.
     */
    final void updataUI() {
        nameList = group.getMembers();
        ApiClient client = new ApiClient(new MemberListCallback(this));
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < nameList.size(); i++) {
            ids.append(nameList.get(i));
            ids.append(",");
        }
        ids.deleteCharAt(ids.length() - 1);
        Map<String, String> param = new HashMap<>();
        param.put("ids", ids.toString());
        client.getWithQuery("users/avatar", param);
    }

    /**
     * Returns the group as the group manager already holds it locally; if that lookup fails, group
     * is left null.
     */
    private void initGroupDescription() {
        group = EMGroupManager.getInstance().getGroup(groupId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so each child screen must set one of these
        // codes as its result.
        switch (resultCode) {
            case ADD_MEMBER:
                if (data.getExtras() != null) {
                    loadingDialog.show();
                    final List<UserInfo> userInfoList = (ArrayList<UserInfo>) data
                            .getSerializableExtra("data");
                    // Only the member ids go into the array; the full UserInfo list is passed
                    // along as well.
                    String[] newMembers = new String[userInfoList.size()];
                    for (int i = 0; i < userInfoList.size(); i++) {
                        newMembers[i] = userInfoList.get(i).getId();
                    }

                    new Thread(new AddMembersTask(this, newMembers, userInfoList)).start();
                }
                break;
            case DELETE_MEMBER:
                if (data.getExtras() != null) {
                    loadingDialog.show();
                    List<UserInfo> removeList = (ArrayList<UserInfo>) data
                            .getSerializableExtra("removeMem");
                    new Thread(new RemoveMembersTask(this, removeList)).start();

                }
                break;
            case QUIT_GROUP:
                // A checked result means the user left after transferring ownership, so the chat
                // screen is told by broadcast and this screen closes. Otherwise the user stays as
                // an ordinary member: the owner-only controls are hidden, renaming is disabled,
                // and the member lists are rebuilt.
                if (data.getBooleanExtra("isChecked", false)) {
                    Intent i = new Intent(TRANSFER_EXIT_GROUP);
                    i.putExtra("data", groupId);
                    sendBroadcast(i);
                    finish();
                } else {
                    assignOwnerLayout.setVisibility(View.GONE);
                    deleteBackLayout.setVisibility(View.VISIBLE);
                    disGroupLayout.setVisibility(View.GONE);
                    changeNameLayout.setEnabled(false);
                    // Both lists are cleared before initData so that the new fetch does not add
                    // members twice.
                    list.clear();
                    leftList.clear();
                    initData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pinned-state broadcast is sent only when the switch is open at destroy time.
        if(chatSwitch.isOpened()) sendBroadcast(new Intent(UPDATA_SET_TOP));
        // Unregisters the listener that groupObserver added.
        EMGroupManager.getInstance().removeGroupChangeListener(listener);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        super.onEvent(event);
        switch (event.getEvent()) {
            case EventNewCMDMessage:
                EMMessage msg = (EMMessage) event.getData();
                final CmdMessageBody cmd = (CmdMessageBody) msg.getBody();
                try {
                    // Only commands whose action ends with "change_group_name" are handled, and
                    // only when they carry this screen's group id. A missing attribute raises
                    // EaseMobException, which is only printed.
                    if (cmd.action.endsWith("change_group_name")) {
                        String newGroupName = msg.getStringAttribute("groupName");
                        String markGroupId = msg.getStringAttribute("groupId");
                        if (markGroupId.equals(groupId)) {
                            // The name change is posted with runOnUiThread so that the views are
                            // updated on the main thread.
                            runOnUiThread(new NameUpdateTask(this, newGroupName));
                        }
                    }
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
