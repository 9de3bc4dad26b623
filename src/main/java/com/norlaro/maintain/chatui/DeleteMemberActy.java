/*
 * Lets the user pick members to remove from a list passed in the "data" extra, with search
 * filtering and item checks handled by DeleteMemberSearchWatcher and
 * DeleteMemberItemClickListener. The delete icon opens a confirmation TipDialog whose buttons are
 * RemoveConfirmClickListener and CancelRemoveClickListener.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.acty_deletemember)
public class DeleteMemberActy extends BaseActivity {
	
	@ViewInject(R.id.search_text)
	private EditText searchET;
	@ViewInject(R.id.delete_member)
	private ImageView deleteMemberIV;
	@ViewInject(R.id.member_list)
	private ListView listView;
	
	@ViewInject(R.id.choose_num)
	TextView chooseNumTV;
	@ViewInject(R.id.choose_member)
	TextView chooseMemberTV;
	
	List<UserInfo> list;
	DeleteMemberAdapter adapter;
	List<UserInfo> checkList;
	List<UserInfo> saveList;
	
	private void initData(){
		list = (List<UserInfo>)getIntent().getSerializableExtra("data");
		// Removes the first entry equal to currUser, then the last two entries. The list must hold
		// at least two entries after that removal, or an IndexOutOfBoundsException is thrown.
		list.remove(currUser);
		list.remove(list.size() - 1);
		list.remove(list.size() - 1);
		// saveList then refers to the same object as list.
		saveList = list;
		adapter.notifyDataSetChanged();
	}
	
	private void initVar(){
		setStTitle("删除群成员");
		list = new ArrayList<UserInfo>();
		saveList = new ArrayList<UserInfo>();
		checkList = new ArrayList<UserInfo>();
		adapter = new DeleteMemberAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@OnClick(R.id.delete_member)
	private void onclick(View view){
		switch(view.getId()){
			case R.id.delete_member:	//点击了删除群成员按钮
				final TipDialog tipDialog = new TipDialog(this);
				tipDialog.setTipTextRes(R.string.hint);
				// The count shown is the number checked at click time; for example, three checked
				// entries format the string with 3.
				String tip = String.format(getResources().getString(R.string.sure_delete_members), checkList.size());
				tipDialog.setContentText(tip);
				tipDialog.setOkButton(R.string.register_confirm, new RemoveConfirmClickListener(
						this, tipDialog));
				tipDialog.setNoButton(R.string.cancle, new CancelRemoveClickListener(this, tipDialog));
				tipDialog.show();
				break;
		}
	}
	
	private void onItemClick(){
		listView.setOnItemClickListener(new DeleteMemberItemClickListener(this));
	}
	
	private void initEditText(){
		searchET.addTextChangedListener(new DeleteMemberSearchWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initVar must run first because initData calls notifyDataSetChanged on the adapter
		// created there.
		initVar();
		initData();
		onItemClick();
		initEditText();
	}
	
}
