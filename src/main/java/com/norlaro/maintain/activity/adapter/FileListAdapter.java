/*
 * Binds a list of local File objects to rows that show a name, an icon, a line of details and an
 * optional check box. The caller owns both the file list and the checked list and passes them by
 * reference. After changing either list or the edit mode, the caller calls notifyDataSetChanged,
 * because getView reads them on every bind. The static getIconId maps a numeric file type to an
 * icon and is also called from AttachmentAdapter.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.ershun.maintain.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件夹浏览列表。文件夹显示其中的项数，文件显示大小和修改时间；编辑模式下每行显示复选框，
 * 勾选状态取自 setCheckedFiles 给的列表。
 */
public class FileListAdapter extends BaseAdapter {
	private Context context;
	private List<File> files;
	/**
	 * The list starts empty, so no box is checked until setCheckedFiles is called.
	 */
	private List<File> checkedFiles = new ArrayList<File>();
	private LayoutInflater inflater;
	private boolean editMode;

	/**
	 * files 按引用保存，调用方改动后再 notifyDataSetChanged 即可刷新。
	 */
	public FileListAdapter(Context context, List<File> files) {
		this.context = context;
		this.files = files;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The change shows only on the next redraw, so the caller must call notifyDataSetChanged.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * 按引用保存，列表内容变了只需 notifyDataSetChanged。
	 */
	public void setCheckedFiles(List<File> checkedFiles) {
		this.checkedFiles = checkedFiles;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_file_list, null);
			holder = new FileViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.file_checkbox);
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			holder.info = (TextView) convertView.findViewById(R.id.file_info);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder) convertView.getTag();
		}
		File file = files.get(position);
		holder.name.setText(file.getName());
		if (file.isDirectory()) {
			holder.icon.setImageResource(R.drawable.folder);
			// listFiles 对不可读的目录返回 null
			File[] children = file.listFiles();
			// For example, a folder with three entries passes 3 to the folder_item_count format,
			// and an unreadable folder shows 0.
			holder.info.setText(String.format(context.getResources().getString(R.string.folder_item_count),
					children == null ? 0 : children.length));
		} else {
			holder.icon.setImageResource(getIconId(FileUtils2.getFileType(file.getName())));
			// Size and modification time are joined with two spaces into a single detail line.
			holder.info.setText(FileUtils2.formatFileSize(file.length()) + "  "
					+ ContextUtil.formatDate(file.lastModified(), "yyyy-MM-dd HH:mm"));
		}
		holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// contains uses File.equals, which compares paths, so the checked list must hold File
		// objects with the same paths.
		holder.checkBox.setChecked(checkedFiles.contains(file));
		return convertView;
	}

	public static int getIconId(int fileType) {
		// Types outside 1 to 9, including 0 and negative values, get the unknown icon.
		switch (fileType) {
			case 1:
				return R.drawable.text;
			case 2:
				return R.drawable.word;
			case 3:
				return R.drawable.xsl;
			case 4:
				return R.drawable.pdf;
			case 5:
				return R.drawable.img;
			case 6:
				return R.drawable.cad;
			case 7:
				return R.drawable.music;
			case 8:
				return R.drawable.ppt;
			case 9:
				return R.drawable.vedio;
			default:
				return R.drawable.unknown;
		}
	}
}
