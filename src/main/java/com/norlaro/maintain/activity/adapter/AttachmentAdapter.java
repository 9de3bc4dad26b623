/*
 * Shows attachment rows for a page and updates single rows in place while transfers run. As a
 * transfer moves on, the page calls updateProgress, showUploadSuccess and showUploadFailure. The
 * last two first record the new downStatus on the FileInfo. Then all three go through findItemView
 * and change only a row that is currently on screen. getView rebuilds any row from its stored
 * status when the row is bound again. Click listeners made in getView and bindViewButton carry
 * this adapter so they can open, remove or download a file, and getHttpHandlers gives the page the
 * uploadTasks list itself.
 */
package com.norlaro.maintain.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.database.AttachmentDao;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志、在线任务、公告详情页的附件列表。
 * type 0 是本地选来待上传的文件，type 1 是服务器上的附件。传输状态记在每个 FileInfo 的 downStatus 上：
 * 1 等待，2 进行中，3 完成，4 失败，所以 getView 和进行中的回调显示的是同一状态。
 * 已下载过的附件（记录在 AttachmentDao 里）直接显示"查看"，打开本地文件。
 */
public class AttachmentAdapter extends BaseAdapter {

	Context context;
	List<FileInfo> files;
	ListView listView;
	/** 每个开始的下载都加入这里，离开页面时逐个取消 */
	List<HttpHandler<File>> uploadTasks = new ArrayList<HttpHandler<File>>();
	AttachmentDao uploadDao;
	/**
	 * Loaded once in the constructor from AttachmentDao. getView matches rows against it with
	 * List.contains, which relies on FileInfo.equals.
	 */
	private List<FileInfo> downloadedFiles;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Used as a format string whose only argument is the whole-number percentage.
	 */
	private String uploadingText;

	/**
	 * files 按引用保存，页面往里加附件后 notifyDataSetChanged 即可。
	 */
	public AttachmentAdapter(Activity context, List<FileInfo> files, ListView listView) {
		this.context = context;
		this.files = files;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.uploadDao = new AttachmentDao(context);
		this.downloadedFiles = uploadDao.loadAttachments();
		this.bitmapUtils = new BitmapUtils(context);
		this.uploadingText = context.getResources().getString(R.string.uploading);
	}

	/**
	 * 返回正在显示 fileInfo 那一行的 holder；文件不在列表里或该行已滚出屏幕时返回 null。
	 * ListView 的行数比适配器多时，视为有一个表头行。
	 */
	final FileViewHolder3 findItemView(FileInfo fileInfo, ListView listView) {
		// indexOf gives -1 for a file that is not in the list. That is below every visible
		// position, so the method returns null.
		int position = files.indexOf(fileInfo);
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		if (position >= first && position <= last) {
			// getChildAt counts from the first visible row. For example, position 5 with first
			// visible position 3 and a header gives child index 5 - 3 + 1 = 3.
			View view = listView.getChildAt(position - first
					+ (listView.getCount() > getCount() ? 1 : 0));
			if (view != null) {
				return (FileViewHolder3) view.getTag();
			}
		}
		return null;
	}

	/**
	 * 把该行的按钮换成"查看"，打开 path。图片（filetype 5）同时用文件本身做缩略图。holder 为 null（行不在屏幕上）时不做什么。
	 */
	final void bindViewButton(FileViewHolder3 holder, String path, int filetype) {
		if (holder != null) {
			if (filetype == 5) {
				bitmapUtils.display(holder.iconImage, path);
			}
			holder.thumbImage.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.VISIBLE);
			holder.retryButton.setText("查看");
			// The listener is replaced on every bind, so a recycled row never keeps the path of
			// the file it showed before.
			holder.retryButton.setOnClickListener(new OpenPathClickListener(this, path));
		}
	}

	/**
	 * 所有开始的下载，返回的就是内部列表本身。
	 */
	public List<HttpHandler<File>> getHttpHandlers() {
		return uploadTasks;
	}

	/**
	 * 上传进度按整数百分比显示，例如 512/1024 显示50。100 显示为99，等 showUploadSuccess 再标为完成。
	 */
	public void updateProgress(FileInfo fileInfo, ListView listView) {
		FileViewHolder3 holder = findItemView(fileInfo, listView);
		// A zero total is skipped so the percentage never divides by zero.
		if (holder != null && fileInfo.total != 0) {
			// For 1000 of 1024 bytes this gives 97. A result of 0 is not drawn, so the row keeps
			// its earlier text until the first whole percent.
			int progress = (int) (100 * fileInfo.current / fileInfo.total);
			if (progress <= 0 || progress > 100) {
				return;
			}
			if (progress == 100) {
				progress = 99;
			}
			holder.progressBar.setProgress(progress);
			holder.statusText.setText(String.format(uploadingText, progress));
		}
	}

	/**
	 * 上传并关联成功：状态记为3，该行不能再删除，按钮变成"查看"。行不在屏幕上时只改状态，重新绑定时按状态显示。
	 */
	public void showUploadSuccess(FileInfo fileInfo, ListView listView) {
		fileInfo.downStatus = 3;
		FileViewHolder3 holder = findItemView(fileInfo, listView);
		if (holder != null) {
			holder.statusText.setText("上传成功");
			holder.progressBar.setProgress(0);
			holder.thumbImage.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.VISIBLE);
			holder.retryButton.setText("查看");
			holder.retryButton.setOnClickListener(new OpenFileClickListener(this, fileInfo));
		}
	}

	/**
	 * 上传失败：状态记为4，文字和进度条变红，重新显示删除按钮，以便移除这一项。
	 */
	public void showUploadFailure(FileInfo fileInfo, ListView listView) {
		fileInfo.downStatus = 4;
		FileViewHolder3 holder = findItemView(fileInfo, listView);
		if (holder != null) {
			holder.statusText.setText("上传失败");
			holder.statusText.setTextColor(context.getResources().getColor(R.color.red_3));
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.red));
			// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
			// shift.
			holder.retryButton.setVisibility(View.INVISIBLE);
			holder.thumbImage.setVisibility(View.VISIBLE);
		}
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

	/**
	 * 行会被复用，所以每次绑定都先把颜色、可见性、文字和监听器复位，再按状态设置。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder3 holder;
		// A row is inflated only when no recycled view is given; otherwise the holder stored in
		// the view's tag is reused.
		if (convertView == null) {
			holder = new FileViewHolder3(this);
			// Because the parent is null, the layout parameters of the XML root are not applied.
			convertView = inflater.inflate(R.layout.item_attachment, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.username);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.file_type);
			holder.typeText = (TextView) convertView.findViewById(R.id.filename);
			holder.sizeText = (TextView) convertView.findViewById(R.id.filesize);
			holder.dateText = (TextView) convertView.findViewById(R.id.uploadtime);
			// thumbImage is bound to the file_delete view and retryButton to download_text; the
			// field names do not match the ids, so go by the ids.
			holder.thumbImage = (ImageView) convertView.findViewById(R.id.file_delete);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.statusText = (TextView) convertView.findViewById(R.id.progress_text);
			holder.retryButton = (TextView) convertView.findViewById(R.id.download_text);
			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder3) convertView.getTag();
		}

		FileInfo fileInfo = files.get(position);
		holder.titleText.setText(fileInfo.getUploadUserid());
		holder.typeText.setText(fileInfo.filename);
		holder.sizeText.setText(fileInfo.filesize);
		// 只显示到分钟，例如 "2016-05-05 12:30:00" 显示 "2016-05-05 12:30"
		String time = fileInfo.uploadtime;
		if (time != null && time.length() > 16) {
			time = time.substring(0, 16);
		}
		holder.dateText.setText(time);
		holder.iconImage.setImageResource(FileListAdapter.getIconId(fileInfo.filetype));

		// 失败的行红色显示，其他状态恢复正常颜色
		if (fileInfo.downStatus == 4) {
			holder.statusText.setTextColor(context.getResources().getColor(R.color.red_3));
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.red));
		} else {
			holder.statusText.setTextColor(context.getResources().getColor(R.color.black2));
			holder.progressBar.setProgressDrawable(context.getResources().getDrawable(
					R.drawable.progressbar_background));
		}
		holder.progressBar.setProgress(0);
		holder.thumbImage.setVisibility(View.GONE);
		// The listener captures the current position and is created again on each bind, so it
		// always matches the row being shown.
		holder.thumbImage.setOnClickListener(new RemoveFileClickListener(this, fileInfo, position));
		holder.statusText.setText("");
		holder.statusText.setVisibility(View.VISIBLE);
		holder.retryButton.setVisibility(View.INVISIBLE);

		// A file that was downloaded before takes priority over both type branches, so its row
		// shows only the view button, with empty status text.
		if (downloadedFiles.contains(fileInfo)) {
			// 以前下载过，打开保存的本地路径
			FileInfo saved = downloadedFiles.get(downloadedFiles.indexOf(fileInfo));
			bindViewButton(holder, saved.getFilePath(), fileInfo.filetype);
		} else if (fileInfo.type == 0) {
			// 本地文件上传成功之前都可以移除
			if (fileInfo.downStatus != 3) {
				holder.thumbImage.setVisibility(View.VISIBLE);
			}
			// Status 0 and unknown values fall to default and leave the row blank apart from the
			// delete icon.
			switch (fileInfo.downStatus) {
				case 1:
					holder.statusText.setText("等待上传");
					break;
				case 2:
					// Progress is drawn only when the total is known and the percentage is between
					// 1 and 100; otherwise the row stays blank until the next callback.
					if (fileInfo.total != 0) {
						int progress = (int) (100 * fileInfo.current / fileInfo.total);
						if (progress > 0 && progress <= 100) {
							holder.progressBar.setProgress(progress);
							holder.statusText.setText(String.format(uploadingText, progress));
						}
					}
					break;
				case 3:
					holder.statusText.setText("上传成功");
					holder.retryButton.setVisibility(View.VISIBLE);
					holder.retryButton.setText("查看");
					holder.retryButton.setOnClickListener(new OpenFileClickListener(this, fileInfo));
					break;
				case 4:
					holder.statusText.setText("上传失败");
					break;
				default:
					break;
			}
		} else if (fileInfo.type == 1) {
			// 还没开始（0）或上次失败（4）时才给"下载"
			if (fileInfo.downStatus == 0 || fileInfo.downStatus == 4) {
				holder.retryButton.setVisibility(View.VISIBLE);
				holder.retryButton.setText("下载");
				holder.retryButton.setOnClickListener(new DownloadClickListener(this, fileInfo));
			}
			switch (fileInfo.downStatus) {
				case 1:
					holder.statusText.setText("等待下载");
					break;
				case 2:
					if (fileInfo.total != 0) {
						int progress = (int) (100 * fileInfo.current / fileInfo.total);
						if (progress > 0 && progress <= 100) {
							holder.progressBar.setProgress(progress);
							holder.statusText.setText("正在下载" + progress + "%");
						}
					}
					break;
				case 3:
					holder.statusText.setText("下载成功");
					// A download that finished during this session opens the row's own filePath,
					// unlike saved downloads above, which open the path stored in AttachmentDao.
					bindViewButton(holder, fileInfo.getFilePath(), fileInfo.filetype);
					break;
				case 4:
					holder.statusText.setText("下载失败");
					break;
				default:
					break;
			}
		}

		// 本地图片用文件本身做缩略图，覆盖上面设的类型图标
		if (fileInfo.filetype == 5 && !TextUtil.isEmpty(fileInfo.filePath)) {
			bitmapUtils.display(holder.iconImage, fileInfo.filePath);
		}
		return convertView;
	}
}
