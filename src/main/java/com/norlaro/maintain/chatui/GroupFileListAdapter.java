/*
 * Backs the expandable list of group files. Groups are the names in the activity's fatherList.
 * Each child pairs a FileInfo from childList with the chat message at the same position in
 * messageList, which supplies the time and the sender's nickname. Child rows pick an icon from the
 * file type code, then redraw upload (type 0) or download (type 1) state from the downStatus and
 * progress fields that the transfer callbacks write, so a recycled row shows its own file's state.
 * Every bind attaches fresh listeners that open, download or forward the file at that position.
 */
package com.norlaro.maintain.chatui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.DateUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;

/**
 * GroupFileActy中listview的adapter
 */
class GroupFileListAdapter extends BaseExpandableListAdapter {
	final GroupFileActy activity;

	GroupFileListAdapter(GroupFileActy activity) {
		this.activity = activity;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return activity.childList.get(groupPosition).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("InflateParams")
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		GroupFileViewHolder holder;
		// Views are inflated and cached only when there is no recycled row with a holder tag;
		// otherwise the cached holder is reused.
		if (convertView == null || convertView.getTag() == null) {

			holder = new GroupFileViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_groupfile, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.main_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.file_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.file_size);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.fromText = (TextView) convertView.findViewById(R.id.come_from);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.statusText = (TextView)convertView.findViewById(R.id.download_text);
			convertView.setTag(holder);
		} else {
			holder = (GroupFileViewHolder) convertView.getTag();
		}
		
		final FileInfo file = activity.childList.get(groupPosition).get(childPosition);
		// Progress and status are cleared first so that a recycled row does not keep the previous
		// file's transfer state.
		holder.progressBar.setProgress(0);
		holder.statusText.setVisibility(View.GONE);
		holder.nameText.setText(file.getFilename());
		holder.sizeText.setText(file.getFilesize());
		holder.timeText.setText(DateUtil.formatDate(activity.messageList.get(groupPosition).get(childPosition).getMsgTime(),
				"yyyy.MM.dd HH:mm:ss"));

		
		// The nickname comes from the message's usernick attribute; if reading it fails, the error
		// is printed and the sender text keeps what the row last showed.
		try {
			holder.fromText.setText(String.format(activity.getResources().getString(R.string.come_from),
					activity.messageList.get(groupPosition).get(childPosition).getStringAttribute("usernick")));
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}

		holder.progressBar.setProgress(0);
		// Type codes map to the drawables 1 text, 2 word, 3 xsl, 4 pdf, 6 cad, 7 music, 8 ppt and
		// 9 vedio; any other code, including 5, gets unknown.
		switch (FileUtils2.getFileType(file.getFilename())) {
		case 1:
			holder.icon.setImageResource(R.drawable.text);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.word);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.xsl);
			break;
		case 7:
			holder.icon.setImageResource(R.drawable.music);
			break;
		case 9:
			holder.icon.setImageResource(R.drawable.vedio);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.pdf);
			break;
		case 8:
			holder.icon.setImageResource(R.drawable.ppt);
			break;
		case 6:
			holder.icon.setImageResource(R.drawable.cad);
			break;
		default:
			holder.icon.setImageResource(R.drawable.unknown);
		}

		// Failed transfers (downStatus 4) get the red text colour and the red bar drawable; every
		// other state is reset to the normal ones on each bind.
		if(file.downStatus == 4){
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.red_3));
			holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.red));
		}else{
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.text_3));
			holder.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_background));
		}

		switch (file.type) {
			case 0: // 上传
				// Upload rows in any state other than 2, 3 or 4 match no case and skip
				// seeImageFile.
				switch (file.downStatus) {
					case 2:
						// For uploads, current holds a percentage copied from the message by the
						// progress runnable, not a byte count; at 0 the row keeps an empty bar and
						// hidden status.
						if((int)activity.childList.get(groupPosition).get(childPosition).current != 0){
							holder.progressBar.setProgress((int) activity.childList.get(groupPosition).get(childPosition).current);
							holder.statusText.setVisibility(View.VISIBLE);
							holder.statusText.setText(String.format(activity.getResources().getString(R.string.uploading),(int) activity.childList.get(groupPosition).get(childPosition).current));
						}
						activity.seeImageFile(holder,file);
						break;
					case 3:
						holder.progressBar.setProgress(0);
						holder.statusText.setText("");
						activity.seeImageFile(holder,file);
						break;
					case 4:
						holder.progressBar.setProgress(0);
						holder.statusText.setVisibility(View.VISIBLE);
						holder.statusText.setText("上传失败");
						activity.seeImageFile(holder,file);
						break;
				}
				
				break;
			case 1: // 下载
				switch (file.downStatus) {
					case 1:
						holder.statusText.setVisibility(View.VISIBLE);
						holder.statusText.setText("正在下载");
						holder.progressBar.setProgress(0);
						activity.seeImageFile(holder,file); 	
						break;
					case 2:
						holder.statusText.setVisibility(View.VISIBLE);
						if(file.total != 0){
							// Downloads store bytes, so the percent is derived: 300 of 1200 gives
							// 25. A zero total, or a result outside 1..100, leaves the bar at the
							// 0 set above.
							int prog = (int)(file.current * 100 / file.total);
							if(prog > 0 && prog <= 100){
								holder.progressBar.setProgress(prog);
								holder.statusText.setText(prog+"%");
							}
						}
						activity.seeImageFile(holder,file);
						break;
					case 3:
						holder.statusText.setVisibility(View.GONE);
						holder.progressBar.setProgress(0);
						activity.seeImageFile(holder,file);
						break;
					case 4:
						holder.statusText.setVisibility(View.VISIBLE);
						holder.statusText.setText("下载失败");
						holder.progressBar.setProgress(0);
						activity.seeImageFile(holder,file);
						break;
					// Any other download state, such as 0, hides the status and empties the bar.
					default:
						activity.seeImageFile(holder,file);
						holder.statusText.setVisibility(View.GONE);
						holder.progressBar.setProgress(0);
						break;
				}
				break;
		}

		// New listeners are made on every bind so each carries the row's current positions; a
		// listener left on a recycled view would act on the file that view showed before.
		holder.layout.setOnLongClickListener(new FileItemLongClickListener(this,groupPosition,childPosition));
		holder.layout.setOnClickListener(new FileItemClickListener(this,groupPosition,childPosition));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return activity.childList.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return activity.fatherList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return activity.fatherList.size();
	}


	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@SuppressLint("InflateParams")
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		FolderViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new FolderViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_myfile_father, null);
			
			holder.nameText = (TextView) convertView
					.findViewById(R.id.father_name);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.father_image);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}
		String text = activity.fatherList.get(groupPosition);
		holder.nameText.setText(text);
		if (isExpanded) {
			holder.arrowImage.setImageResource(R.drawable.expanlistview_group_hide);
		} else {
			holder.arrowImage.setImageResource(R.drawable.expanlistview_group_show);
		}
		return convertView;
	}

	/**
	 * Ids are plain positions, which shift whenever the lists change, so they are reported as
	 * unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true lets taps on child rows be delivered.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
