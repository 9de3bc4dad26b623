/*
 * Shows a name editor for one file. On confirm it either renames the file on disk or copies it
 * under the new name into the cache's upload directory. It then writes the new name and path into
 * the FileInfo and notifies whichever listener was given. The constructor splits the current name
 * into an editable base and a fixed extension, and confirm rebuilds the full name from the edited
 * base.
 */
package com.norlaro.maintain.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ershun.maintain.R;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.EditNameDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件重命名对话框。输入框里是不带扩展名的文件名，扩展名保持不变。
 * <ul>
 * <li>renameOnly为true（我的文件）：把磁盘上的文件就地改名；</li>
 * <li>renameOnly为false（待上传的附件）：原文件不动，名字改了时复制一份到缓存目录的新名字下，
 * 上传时就带上新名字。</li>
 * </ul>
 * 确定后fileInfo的filename、filePath为新值，再回调监听。
 */
public class RenameFileDialog extends EditNameDialog {

	/**
	 * 重命名结果回调（另一种监听形式）：确定或取消都会回调
	 */
	public interface OnRenameListener {
		void onRenameClick(Dialog dialog, boolean bConfirm, FileInfo fileInfo);
	}

	private final Context context;
	private final FileInfo fileInfo;
	private final String path;
	private final boolean renameOnly;
	private final String extension;
	private FileRenameListener renameListener;
	private OnRenameListener onRenameListener;

	/**
	 * @param defaultName 文件没有名字时显示的默认名
	 * @param path        文件的本地路径
	 * @param renameOnly  true：就地改名；false：准备上传的附件
	 */
	public RenameFileDialog(Context context, FileInfo fileInfo, String defaultName, String path,
			boolean renameOnly, FileRenameListener listener) {
		super(context);
		this.context = context;
		this.fileInfo = fileInfo;
		this.path = path;
		this.renameOnly = renameOnly;
		this.renameListener = listener;
		String name = new File(path).getName();
		if (TextUtil.isEmpty(name)) {
			name = defaultName == null ? "" : defaultName;
		}
		// dot > 0 keeps a leading-dot name such as ".nomedia" whole as the base, with no
		// extension. "report.v2.pdf" gives base "report.v2" and extension ".pdf".
		int dot = name.lastIndexOf('.');
		this.extension = dot > 0 ? name.substring(dot) : "";
		setTip(context.getString(R.string.rename_file));
		setHint(context.getString(R.string.rename_file_hint));
		setContent(dot > 0 ? name.substring(0, dot) : name);
		setOkButton(context.getString(R.string.confirm), new ConfirmListener());
		setCancelButton(context.getString(R.string.cancel), new CancelListener());
	}

	public RenameFileDialog(Context context, FileInfo fileInfo, String defaultName, String path,
			boolean renameOnly, OnRenameListener listener) {
		// The cast to FileRenameListener selects the first constructor, so only onRenameListener
		// is set for this form.
		this(context, fileInfo, defaultName, path, renameOnly, (FileRenameListener) null);
		this.onRenameListener = listener;
	}

	/** 同show */
	public void open() {
		show();
	}

	/** 同show */
	public void start() {
		show();
	}

	private void confirm() {
		// The base is trimmed; a blank entry shows a toast and leaves the dialog open for another
		// try.
		String base = getContent().trim();
		if (base.length() == 0) {
			ToastUtil.showToast(R.string.rename_file_empty);
			return;
		}
		String newName = base + extension;
		File source = new File(path);
		File target = source;
		// An unchanged name skips all disk work, but the FileInfo is still updated and the
		// listeners are still called.
		if (!newName.equals(source.getName())) {
			if (renameOnly) {
				target = new File(source.getParentFile(), newName);
				// An existing target is refused before renameTo is tried; a failed rename shows
				// the same message, and the file keeps its old name.
				if (target.exists() || !source.renameTo(target)) {
					ToastUtil.showToast(R.string.rename_file_exists);
					return;
				}
			} else {
				File dir = new File(context.getCacheDir(), "upload");
				// The copy goes into cache/upload; FileOutputStream truncates any earlier file of
				// the same name there.
				dir.mkdirs();
				target = new File(dir, newName);
				if (!copy(source, target)) {
					ToastUtil.showToast(R.string.file_damaged);
					return;
				}
			}
		}
		fileInfo.setFilename(newName);
		fileInfo.setFilePath(target.getAbsolutePath());
		// The dialog is dismissed before the callbacks run, so a listener sees it already closed.
		dismiss();
		if (renameListener != null) {
			renameListener.onRenamed(fileInfo);
		}
		if (onRenameListener != null) {
			onRenameListener.onRenameClick(this, true, fileInfo);
		}
	}

	private static boolean copy(File source, File target) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class ConfirmListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			confirm();
		}
	}

	private class CancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Cancel only reports to OnRenameListener with false; a FileRenameListener hears
			// nothing on cancel.
			dismiss();
			if (onRenameListener != null) {
				onRenameListener.onRenameClick(RenameFileDialog.this, false, fileInfo);
			}
		}
	}
}
