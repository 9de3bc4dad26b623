/*
 * Lists downloaded attachments loaded from AttachmentDao in an expandable list, grouped into
 * today, within a week and older by the number of calendar days since download. An edit mode shows
 * a bottom bar whose open, rename and delete actions work on the checked files. Pending downloads
 * block edit mode and are cancelled on back. updateView maps a group and child position to the
 * on-screen row so its view holder can be updated directly.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.FileExpandableAdapter;
import com.norlaro.maintain.activity.adapter.FileViewHolder2;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.database.AttachmentDao;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.acty_myfile)
public class MyFileActy extends BaseActivity {

	AttachmentDao adAttachmentDB;
	FileExpandableAdapter adapter;
	/**
	 * Index order matches fatherList: 0 today, 1 within a week, 2 older; updateView relies on the
	 * same order.
	 */
	List<List<FileInfo>> childList = new ArrayList<List<FileInfo>>();
	private List<String> fatherList = new ArrayList<String>();
	private AttachmentDao attachmentDB;
	@ViewInject(R.id.iv_left)
	private ImageView iv_left;
	@ViewInject(R.id.empty_view)
	private ImageView empty_view;
	@ViewInject(R.id.tv_right)
	ImageView rightTV;
	@ViewInject(R.id.TV_open)
	TextView openTV;
	@ViewInject(R.id.TV_rename)
	TextView renameTV;
	@ViewInject(R.id.TV_delete)
	TextView deleteTV;
	@ViewInject(R.id.bottom)
	LinearLayout bottomLayout;
	@ViewInject(R.id.myListView)
	ExpandableListView listView;
	
	private List<FileInfo> beginList = new ArrayList<FileInfo>();
	/**
	 * Files checked in edit mode; open and rename act only on the first entry.
	 */
	List<FileInfo> checkFile = new ArrayList<FileInfo>();
	/**
	 * True while edit mode is off, so the next tap on the right button turns edit mode on.
	 */
	boolean isEdit = true;
	TipDialog myDialog;
	TipDialog deleteDialog;
	List<FileInfo> downloadData = new ArrayList<FileInfo>();
	/**
	 * Handlers of running downloads, cancelled in onBackPressed.
	 */
	List<HttpHandler<File>> downloadFile = new ArrayList<HttpHandler<File>>();

	@SuppressLint("SimpleDateFormat")
	private long getTime(long l){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
         
        String f = df.format(new Date(l));     //项目中用到的比较时间  
          
        String sysTime = df.format(System.currentTimeMillis());  //系统当前时间  
          
        Date d1=null,d2 = null;  
        long h = 0;
		try {
			d1 = df.parse(sysTime);
			d2 = df.parse(f); 
			h=d1.getTime()-d2.getTime();  
		} catch (ParseException e) {
			e.printStackTrace();
		}  
        return  h/(24*60*60*1000); 
	}
	
	@OnClick({R.id.iv_left, R.id.tv_right, R.id.TV_open, R.id.TV_rename, R.id.TV_delete})
	private void onclick(View view) {
		switch (view.getId()) {
		case R.id.iv_left: // 返回
			onBackPressed();
			break;
		case R.id.tv_right: // 编辑
			// Edit mode cannot be entered or left while downloads are still pending.
			if(FileUtils2.isNotEmpty(downloadData)){
				showToast(R.string.waitfor_downloadfile);
				return;
			}
			if (isEdit) {
				rightTV.setImageResource(R.drawable.cancle_text);
				bottomLayout.setVisibility(View.VISIBLE);
				adapter.setEditMode(true);
				isEdit = false;
			} else {
				// Leaving edit mode drops the current selection.
				checkFile.clear();
				rightTV.setImageResource(R.drawable.image_editor);
				bottomLayout.setVisibility(View.GONE);
				adapter.setEditMode(false);
				isEdit = true;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.TV_open:
			if (checkFile.isEmpty()) break;
			Intent i = new Intent(MyFileActy.this, FileManagerActivity.class);
			// The file manager opens at the parent directory of the first checked file.
			i.putExtra("data", new File(checkFile.get(0).getFilePath())
					.getParent());
			startActivity(i);
			break;
		case R.id.TV_rename:
			if (checkFile.isEmpty()) break;
			FileInfo file = checkFile.get(0);
			new RenameFileDialog(this, file, checkFile.get(0).getFilename(),
					checkFile.get(0).getFilePath(), true,
					new FileRenameCallback(MyFileActy.this,file) 
			).show();
			break;
		case R.id.TV_delete:
			// The dialog is created once and reused; its message is refreshed on each open with
			// the current number of checked files.
			if (deleteDialog == null) {
				deleteDialog = new TipDialog(MyFileActy.this);
			}
			deleteDialog.setTipText("提示");
			deleteDialog.setContentText(String.format(
					getResources().getString(R.string.sure_to_delete_file),
					checkFile.size()));
			deleteDialog.setContentText2("对应的源文件也会删除哦~");
			deleteDialog.show();
			deleteDialog.setNoButtonText("留下来",
					new DeleteDialogCancelListener(MyFileActy.this));
			deleteDialog.setOkButtonText("狠心删除",
					new FileDeleteConfirmListener(MyFileActy.this));
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(FileUtils2.isNotEmpty(downloadData) && downloadFile.size()>0){
			for (int i = 0; i < downloadFile.size(); i++) {
				downloadFile.get(i).cancel();
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the default expand arrow from group rows.
		listView.setGroupIndicator(null);
		adAttachmentDB = new AttachmentDao(this);
		// Group titles are added in the same order as the three child lists below.
		fatherList.add("今天");
		fatherList.add("一周内");
		fatherList.add("一周前");
		
		attachmentDB = new AttachmentDao(MyFileActy.this);

		beginList = attachmentDB.loadAttachments();
		// The adapter and the list listeners are set only when records exist; otherwise the list
		// shows the empty view.
		if(beginList.size()!=0){
			rightTV.setImageResource(R.drawable.image_editor);
			List<FileInfo> todayList = new ArrayList<FileInfo>();
			List<FileInfo> oneWeekList = new ArrayList<FileInfo>();
			List<FileInfo> beforeList = new ArrayList<FileInfo>();
			for (int i = 0; i < beginList.size(); i++) {
				// Only records of type 1 are listed; all other types are skipped.
				switch (beginList.get(i).getType()) {
				case 1:
					FileInfo file = new FileInfo();
					file = beginList.get(i);
					long time = getTime(file.getDownloadTime());
					// Day difference 0 goes to today, 1 to 6 to within a week, 7 or more to older;
					// for example, 3 days falls into the second group. A negative difference from
					// a future timestamp also lands in today.
					if(time < 1){
						//今天下载的文件
						todayList.add(file);
					}else if(time < 7){
						//一周内下载的文件
						oneWeekList.add(file);
					}else{
						//一周前下载的文件
						beforeList.add(file);
					}
					break;
				default:
					break;
				}
			}
			childList.add(todayList);
			childList.add(oneWeekList);
			childList.add(beforeList);
			adapter = new FileExpandableAdapter(this, fatherList, childList);
			listView.setAdapter(adapter);
			listView.setOnChildClickListener(new FileItemClickListener2(MyFileActy.this));
			listView.setOnItemLongClickListener(new MyFileLongClickListener(
					MyFileActy.this));
			// Only the today group starts expanded.
			listView.expandGroup(0);
		}else{
			listView.setEmptyView(empty_view);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);	// bd 统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);	// bd 统计
	}
	
	/**
	 * The flat position starts at 1 to skip the target group's own header. Each earlier group adds
	 * 1 for its header, plus its child count if expanded. Example: group 0 expanded with 3
	 * children, groupPosition 1, childPosition 2 gives count 1+3+1 = 5 and itemPosition 7. Returns
	 * null when that row is off screen.
	 */
	public FileViewHolder2 updateView(final ExpandableListView listview, int groupPosition,
			int childPosition) {
	    int mFirstShowPosition = listview.getFirstVisiblePosition();
	    int mLastShowPosition = listview.getLastVisiblePosition();
	    int count = 1;
	    for(int i = 0;i<groupPosition ;i++){
	    	if(listview.isGroupExpanded(i)){
	    		count = count + childList.get(i).size();
	    	}
	    	count++;
	    }
		int itemPosition = count + childPosition;

	    // Item not visible
	    if (itemPosition < mFirstShowPosition || itemPosition > mLastShowPosition)
	    {
	        return null;
	    }

	    // Holder of the visible item
	    View updateView = listview.getChildAt(itemPosition - mFirstShowPosition);
	    return (FileViewHolder2) updateView.getTag();
	}
}
