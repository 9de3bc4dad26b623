/*
 * Feeds an expandable list whose groups are the given name strings and whose children are the
 * FileInfo lists at the same index. getChildView builds each file row from its path, size,
 * download time, type icon, belong type and download status, and shows checkboxes only in edit
 * mode, ticking those found in the selected list. Callers change the selection or edit mode
 * through the setters and must refresh the list themselves, since neither setter notifies it.
 * Files of type code 5 also get a thumbnail loaded over the type icon by one shared BitmapUtils.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 显示我的文件的Adapter
 */
public class FileExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Group names; group g reads its files from children.get(g), so children must hold an entry
	 * for every group index.
	 */
	private List<String> groups = new ArrayList<String>();
	private List<List<FileInfo>> children = new ArrayList<List<FileInfo>>();
	private Context context;
	/**
	 * Files shown as ticked, matched with contains, so FileInfo equality decides which rows are
	 * checked; setSelected replaces the list rather than copying it.
	 */
	private List<FileInfo> selected;
	/**
	 * One loader shared by every child row for thumbnails.
	 */
	private BitmapUtils bitmapUtils;
	private boolean editMode;

	public FileExpandableAdapter(Context context, List<String> groups, List<List<FileInfo>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		selected = new ArrayList<FileInfo>();
		bitmapUtils = new BitmapUtils(context);
	}

	// 图片类型的文件显示缩略图
	private void loadFileIcon(FileViewHolder2 viewHold, FileInfo fileInfo) {
		// Only type code 5 loads the file from its local path into the icon; every other type
		// keeps the drawable chosen in getChildView.
		if (viewHold != null) {
			int type = FileUtils2.getFileType(fileInfo.filename);
			if (5 == type) {
				bitmapUtils.display(viewHold.icon, fileInfo.getFilePath());
			}
		}
	}

	/**
	 * Keeps the caller's list itself, so changes the caller makes later show on the next redraw.
	 */
	public void setSelected(List<FileInfo> selected) {
		this.selected = selected;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain child positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		FileViewHolder2 viewHold = null;
		View v = null;
		// A recycled row is reused only when it carries a holder tag; otherwise a new row is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			viewHold = (FileViewHolder2) convertView.getTag();
			v = convertView;
		} else {
			viewHold = new FileViewHolder2();
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_myfile_child, null);

			viewHold.checkBox = (CheckBox) v.findViewById(R.id.child_checkbox);
			viewHold.icon = (ImageView) v.findViewById(R.id.child_image);

			viewHold.name = (TextView) v.findViewById(R.id.child_name);
			viewHold.size = (TextView) v.findViewById(R.id.child_size);
			viewHold.time = (TextView) v.findViewById(R.id.child_time);

			viewHold.textOne = (TextView) v.findViewById(R.id.child_textone);
			viewHold.textTwo = (TextView) v.findViewById(R.id.child_texttwo);

			viewHold.downloadText = (TextView) v.findViewById(R.id.downloadtext);
			viewHold.progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
			v.setTag(viewHold);
		}
		FileInfo fileInfo = children.get(groupPosition).get(childPosition);
		// The shown name is the last segment of the stored path, not the filename field used for
		// the type lookup.
		File file = new File(fileInfo.getFilePath());
		viewHold.name.setText(file.getName());
		viewHold.size.setText(fileInfo.getFilesize());
		// getDownloadTime is read as epoch milliseconds.
		Date d = new Date(fileInfo.getDownloadTime());
		viewHold.time.setText(ContextUtil.formatDate(d, "yyyy-MM-dd HH:mm:ss"));
		// Reset progress and hide the status text first so a recycled row does not carry the
		// previous file's state into the status switch below.
		viewHold.progressBar.setProgress(0);
		viewHold.downloadText.setVisibility(View.GONE);
		viewHold.checkBox.setChecked(selected.contains(fileInfo));
		// Type codes not listed, including 5, keep the unknown icon; for 5 the thumbnail replaces
		// it once loaded.
		int iconType = FileUtils2.getFileType(fileInfo.filename);
		int iconId = R.drawable.unknown;
		switch (iconType) {
			case 2:
				iconId = R.drawable.word;
				break;
			case 3:
				iconId = R.drawable.xsl;
				break;
			case 8:
				iconId = R.drawable.ppt;
				break;
			case 7:
				iconId = R.drawable.music;
				break;
			case 9:
				iconId = R.drawable.vedio;
				break;
			case 1:
				iconId = R.drawable.text;
				break;
			case 4:
				iconId = R.drawable.pdf;
				break;
			case 6:
				iconId = R.drawable.cad;
				break;
		}
		viewHold.icon.setImageResource(iconId);
		if (editMode) {
			viewHold.checkBox.setVisibility(View.VISIBLE);
		} else {
			viewHold.checkBox.setVisibility(View.GONE);
		}
		// Status 4 paints the status text and progress bar red; every other status uses the normal
		// text color and bar drawable.
		if (fileInfo.downStatus == 4) {
			viewHold.downloadText.setTextColor(context.getResources().getColor(R.color.red_3));
			viewHold.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.red));
		} else {
			viewHold.downloadText.setTextColor(context.getResources().getColor(R.color.text_3));
			viewHold.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_background));
		}
		// Belong types 11 to 13, 16 and 17 show only the formatted source; 14 shows project and
		// device; 15 shows the project alone; any other value leaves both text views as they are.
		switch (fileInfo.getBelongType()) {
			case 11:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(String.format(context.getResources().getString(R.string.source), fileInfo.source));
				viewHold.textTwo.setVisibility(View.GONE);
				break;
			case 12:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(String.format(context.getResources().getString(R.string.source), fileInfo.source));
				viewHold.textTwo.setVisibility(View.GONE);
				break;
			case 13:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(String.format(context.getResources().getString(R.string.source), fileInfo.source));
				viewHold.textTwo.setVisibility(View.GONE);
				break;
			case 14:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textTwo.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(fileInfo.getProject());
				viewHold.textTwo.setText(fileInfo.getDevice());
				break;
			case 15:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textTwo.setVisibility(View.GONE);
				viewHold.textOne.setText(fileInfo.getProject());
				break;
			case 16:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(String.format(context.getResources().getString(R.string.source), fileInfo.getSource()));
				viewHold.textTwo.setVisibility(View.GONE);
				break;
			case 17:
				viewHold.textOne.setVisibility(View.VISIBLE);
				viewHold.textOne.setText(String.format(context.getResources().getString(R.string.source), fileInfo.getSource()));
				viewHold.textTwo.setVisibility(View.GONE);
				break;
		}
		switch (fileInfo.downStatus) {
			case 4:
				viewHold.downloadText.setVisibility(View.VISIBLE);
				viewHold.downloadText.setText("下载失败");
				viewHold.progressBar.setProgress(0);
				loadFileIcon(viewHold, fileInfo);
				break;
			case 3:
				viewHold.downloadText.setVisibility(View.GONE);
				viewHold.progressBar.setProgress(0);
				loadFileIcon(viewHold, fileInfo);
				break;
			case 1:
				viewHold.downloadText.setVisibility(View.VISIBLE);
				viewHold.downloadText.setText("正在下载");
				viewHold.progressBar.setProgress(0);
				loadFileIcon(viewHold, fileInfo);
				break;
			case 2:
				viewHold.downloadText.setVisibility(View.VISIBLE);
				long current = fileInfo.current;
				long total = fileInfo.total;
				if (total != 0) {
					// Progress is a whole percent: 512 of 2048 gives 51200 / 2048 = 25, shown as
					// "25%". A zero total skips the division, and a result of 0 or above 100
					// leaves the bar at the 0 set earlier without setting the text.
					int progress = (int) (current * 100 / total);
					if (progress > 0 && progress <= 100) {
						viewHold.progressBar.setProgress(progress);
						viewHold.downloadText.setText(progress + "%");
					}

				}
				loadFileIcon(viewHold, fileInfo);
				break;
			default:
				loadFileIcon(viewHold, fileInfo);
				viewHold.downloadText.setVisibility(View.GONE);
				viewHold.progressBar.setProgress(0);
				break;
		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Group rows are reused the same way as child rows, by their holder tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			holder = new GroupViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_myfile_father, null);
			holder.name = (TextView) convertView.findViewById(R.id.father_name);
			holder.indicator = (ImageView) convertView.findViewById(R.id.father_image);
			convertView.setTag(holder);
		}
		String name = groups.get(groupPosition);
		holder.name.setText(name);
		// The indicator shows the hide image while the group is expanded and the show image while
		// collapsed.
		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.expanlistview_group_hide);
		} else {
			holder.indicator.setImageResource(R.drawable.expanlistview_group_show);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every file row is selectable, so child clicks reach the list's listener.
		return true;
	}

}
