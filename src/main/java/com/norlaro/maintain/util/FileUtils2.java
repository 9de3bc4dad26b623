/*
 * File helpers that build FileInfo records from local files, sort names by extension into numeric
 * types and format byte counts. They also turn picker Uris into paths, open and delete files, find
 * free names and check transfer lists. Many public methods are one-line aliases, so behaviour
 * lives in createFileInfo, getPathFromUri, deleteDir, buildFilePath and isTransferring. Uri lookup
 * goes from getPathFromUri through getDocumentPath for document Uris and ends in getDataColumn,
 * which reads the _data column of the first matching row.
 */
package com.norlaro.maintain.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.ershun.maintain.R;
import com.norlaro.maintain.bean.FileInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具：附件信息、文件类型与大小、Uri转路径、打开/删除文件、上传下载状态检查。
 * 同一功能在各处有几个名字，别名都调用同一个实现。
 */
public class FileUtils2 {

	// ---------------------------------------------------------------- 附件信息

	/**
	 * 由本地文件生成附件信息，文件不存在或不可读时返回null
	 *
	 * @param path     本地路径
	 * @param uploader 上传人显示名
	 * @param time     上传时间文本
	 */
	public static FileInfo createFileInfo(String path, String uploader, String time) {
		// A null or empty path gives null before the filesystem is touched.
		if (TextUtil.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		// Directories, missing files and unreadable files all return null.
		if (!file.isFile() || !file.canRead()) {
			return null;
		}
		FileInfo info = new FileInfo();
		String name = file.getName();
		info.setFilename(name);
		info.setFilePath(file.getAbsolutePath());
		// The extension is what follows the last dot: "a.tar.gz" gives "gz", and "README" gives an
		// empty string.
		int dot = name.lastIndexOf('.');
		info.setExtname(dot == -1 ? "" : name.substring(dot + 1));
		info.setFiletype(getFileType(name));
		// total keeps the raw byte count, while filesize holds the formatted text built from the
		// same length.
		info.setTotal(file.length());
		info.setFilesize(formatFileSize(file.length()));
		info.setUploadUserid(uploader);
		info.setUploadtime(time);
		return info;
	}

	/** 同createFileInfo */
	public static FileInfo getFileInfo(String path, String uploader, String time) {
		return createFileInfo(path, uploader, time);
	}

	/** 同createFileInfo */
	public static FileInfo buildFileInfo(String path, String uploader, String time) {
		return createFileInfo(path, uploader, time);
	}

	// ---------------------------------------------------------------- 类型与大小

	/**
	 * 按扩展名分类：1文本 2word 3表格 4pdf 5图片 6cad 7音频 8ppt 9视频，其他为0
	 */
	public static int getFileType(String fileName) {
		if (fileName == null) {
			return 0;
		}
		// With no dot, lastIndexOf gives -1, so the whole name is used as the extension; a file
		// named just "pdf" is type 4. Lower-casing in the US locale makes the match
		// case-insensitive.
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		if (ext.equals("txt") || ext.equals("log") || ext.equals("xml") || ext.equals("json") || ext.equals("csv")) {
			return 1;
		} else if (ext.equals("doc") || ext.equals("docx") || ext.equals("wps") || ext.equals("rtf")) {
			return 2;
		} else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("et")) {
			return 3;
		} else if (ext.equals("pdf")) {
			return 4;
		} else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
				|| ext.equals("bmp") || ext.equals("webp")) {
			return 5;
		} else if (ext.equals("dwg") || ext.equals("dxf") || ext.equals("dwf")) {
			return 6;
		} else if (ext.equals("mp3") || ext.equals("wav") || ext.equals("amr") || ext.equals("aac")
				|| ext.equals("m4a") || ext.equals("ogg") || ext.equals("wma") || ext.equals("flac")) {
			return 7;
		} else if (ext.equals("ppt") || ext.equals("pptx") || ext.equals("dps")) {
			return 8;
		} else if (ext.equals("mp4") || ext.equals("3gp") || ext.equals("avi") || ext.equals("mkv")
				|| ext.equals("mov") || ext.equals("wmv") || ext.equals("flv") || ext.equals("rmvb")
				|| ext.equals("rm") || ext.equals("mpg") || ext.equals("mpeg")) {
			return 9;
		}
		return 0;
	}

	/**
	 * 字节数转为B/KB/MB/GB文本，如2048→"2.00KB"
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Below 1024 the count is printed without decimals, e.g. "512B". 1536 gives "1.50KB", and
		// exactly 1048576 moves to "1.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	// ---------------------------------------------------------------- Uri转路径

	/**
	 * 由选择文件/相册返回的Uri取得文件的绝对路径，取不到时返回null
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// Document Uris exist only from KitKat on, so older devices skip straight to the scheme
		// checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// A plain content Uri is resolved by querying its own _data column with no selection.
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** 同getPathFromUri */
	public static String getPath(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}

	/** 同getPathFromUri */
	public static String getFilePathFromUri(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}

	/** 同getPathFromUri */
	public static String getFilePath(Context context, Uri uri) {
		return getPathFromUri(context, uri);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getDocumentPath(Context context, Uri uri) {
		String authority = uri.getAuthority();
		String docId = DocumentsContract.getDocumentId(uri);
		String[] split = docId.split(":");
		if ("com.android.externalstorage.documents".equals(authority)) {
			// Only the primary volume is mapped; a document on another volume falls through and
			// returns null.
			if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			// A "raw:" document id already carries the file path, so the prefix's four characters
			// are dropped.
			if (docId.startsWith("raw:")) {
				return docId.substring(4);
			}
			// Numeric ids are appended to the public downloads Uri. Any other id throws
			// NumberFormatException, which returns null.
			try {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
			Uri contentUri;
			// The type before the colon picks the MediaStore table; the part after it is matched
			// as the row's _id.
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			} else {
				contentUri = MediaStore.Files.getContentUri("external");
			}
			return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
					selection, selectionArgs, null);
			// Only the first row is read; no cursor or an empty result gives null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// finally closes the cursor on every path, including the early return from inside the
			// try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 打开、删除、命名

	/**
	 * 用系统中能处理该类型的应用打开文件
	 */
	public static void openFile(File file, Context context) {
		String name = file.getName();
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (mime == null) {
			mime = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mime);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(R.string.no_app_open_file);
		}
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteDir(String path) {
		if (path == null) {
			return;
		}
		delete(new File(path));
	}

	/** 同deleteDir */
	public static void deleteFile(String path) {
		deleteDir(path);
	}

	private static void delete(File file) {
		// Children are deleted first because a directory that still has entries cannot be deleted.
		// listFiles returns null on an I/O error, and then the directory is not emptied first.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 拼出不与已有文件重名的路径：dir+sep+name+dot+ext，已存在时依次尝试name(index)、name(index+1)…
	 */
	public static String buildFilePath(String dir, String sep, String name, String dot, String ext, int index) {
		// With dir "/a", sep "/", name "x", dot ".", ext "txt" and index 1: if /a/x.txt exists,
		// /a/x(1).txt is tried, then /a/x(2).txt. Only a path is returned; no file is created.
		String path = dir + sep + name + dot + ext;
		while (new File(path).exists()) {
			path = dir + sep + name + "(" + index + ")" + dot + ext;
			index++;
		}
		return path;
	}

	/** 同buildFilePath */
	public static String buildPath(String dir, String sep, String name, String dot, String ext, int index) {
		return buildFilePath(dir, sep, name, dot, ext, index);
	}

	/** 同buildFilePath */
	public static String buildFileName(String dir, String sep, String name, String dot, String ext, int index) {
		return buildFilePath(dir, sep, name, dot, ext, index);
	}

	// ---------------------------------------------------------------- 传输状态（downStatus：1等待 2进行中 3完成 4失败）

	private static boolean isTransferring(List<FileInfo> list) {
		if (list == null) {
			return false;
		}
		for (FileInfo info : list) {
			// Status 1 (waiting) or 2 (in progress) makes the list busy. A null or empty list, or
			// one with only statuses 3, 4 or others, gives false.
			if (info.downStatus == 1 || info.downStatus == 2) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否还有附件在等待上传或正在上传
	 */
	public static boolean isUploading(List<FileInfo> list) {
		return isTransferring(list);
	}

	/** 同isUploading */
	public static boolean hasUploadingFile(List<FileInfo> list) {
		return isUploading(list);
	}

	/** 同isUploading */
	public static boolean hasUploadingFiles(List<FileInfo> list) {
		return isUploading(list);
	}

	/** 同isUploading */
	public static boolean hasUploading(List<FileInfo> list) {
		return isUploading(list);
	}

	/** 同isUploading */
	public static boolean isPendingUpload(List<FileInfo> list) {
		return isUploading(list);
	}

	/** 同isUploading */
	public static boolean isListEmpty(List<FileInfo> list) {
		// Returns whether any item is waiting or in progress, the same result as isUploading.
		return isUploading(list);
	}

	/** 同isUploading */
	public static boolean isEmpty(List<FileInfo> list) {
		return isUploading(list);
	}

	/**
	 * 是否还有文件在等待下载或正在下载
	 */
	public static boolean isDownloading(List<FileInfo> list) {
		return isTransferring(list);
	}

	/** 同isDownloading */
	public static boolean hasDownloading(List<FileInfo> list) {
		return isDownloading(list);
	}

	/** 同isDownloading */
	public static boolean hasActiveDownloads(List<FileInfo> list) {
		return isDownloading(list);
	}

	/** 同isDownloading */
	public static boolean hasPendingDownloads(List<FileInfo> list) {
		return isDownloading(list);
	}

	/** 同isDownloading */
	public static boolean hasUnfinishedDownload(List<FileInfo> list) {
		return isDownloading(list);
	}

	/** 同isDownloading */
	public static boolean hasItems(List<FileInfo> list) {
		// Returns whether any item is waiting or in progress, the same result as isDownloading.
		return isDownloading(list);
	}

	/** 同isDownloading */
	public static boolean isNotEmpty(List<FileInfo> list) {
		return isDownloading(list);
	}
}
