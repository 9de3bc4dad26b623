/*
 * Describes one file for listing and downloading. It can be filled from a DownloadFileInfo, whose
 * string size is parsed into a number. It also carries transfer progress state (total and current
 * counts, status, target path and the running HTTP handler), which other code updates through the
 * public fields or the setters. Equality and hashing use only filename and uuid, so two records
 * for the same stored file match even when their progress or other fields differ.
 */
package com.norlaro.maintain.bean;

import com.norlaro.maintain.util.FileUtils2;
import com.lidroid.xutils.http.HttpHandler;

import java.io.Serializable;

public class FileInfo implements Serializable {
	private static final long serialVersionUID = -3702607949918956926L;
	private String id;
	public String extname;
	private String downloadcounter;

	public String uuid;
	public String filename;
	public int filetype;
	private Integer shareflag;
	public String uploadtime;
	public String filesize;
	public String uploadUserid;
	private String projectName;

	public int type;
	public long downloadTime;
	public String source;
	public String filePath;
	public long total;
	public long current;
	public int downStatus;
	public String downloadPath;
	/**
	 * Holds a reference to the HTTP library's handler for a transfer; setting or clearing it only
	 * changes this reference and does not start or stop anything by itself.
	 */
	public HttpHandler<?> handler;
	public int belongType;
	public String device;
	public String project;

	private String documentid;
	private String storageinfo;

	public FileInfo() {
	}

	/**
	 * Copies the server metadata and derives the display fields. filetype comes from FileUtils2
	 * with a dot put before the extension. filesize becomes the formatted text of the parsed
	 * count, while total keeps the raw number. type is fixed at 1 for every record built here. A
	 * null extension yields the lookup text ".null". A null or non-numeric size throws
	 * NumberFormatException and no object is returned. shareflag, documentid, storageinfo and the
	 * progress values keep their defaults.
	 */
	public FileInfo(DownloadFileInfo info) {
		this.id = info.getId();
		this.filename = info.getFilename();
		this.filetype = FileUtils2.getFileType("." + info.getExtname());
		this.uuid = info.getUuid();
		this.uploadtime = info.getUploadtime();
		this.filesize = FileUtils2.formatFileSize(Long.parseLong(info.getFilesize()));
		this.total = Long.parseLong(info.getFilesize());
		this.uploadUserid = info.getUploadUserid();
		this.type = 1;
		this.extname = info.getExtname();
		this.downloadcounter = info.getDownloadcounter();
		this.projectName = info.getProjectName();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FileInfo other = (FileInfo) obj;
		if (filename == null) {
			if (other.filename != null) {
				return false;
			}
		} else if (!filename.equals(other.filename)) {
			return false;
		}
		if (uuid == null) {
			if (other.uuid != null) {
				return false;
			}
		} else if (!uuid.equals(other.uuid)) {
			return false;
		}
		return true;
	}

	public int getBelongType() {
		return belongType;
	}

	public long getCurrent() {
		return current;
	}

	public String getDevice() {
		return device;
	}

	public String getDocumentid() {
		return documentid;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public long getDownloadTime() {
		return downloadTime;
	}

	public String getDownloadcounter() {
		return downloadcounter;
	}

	public String getExtname() {
		return extname;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFilename() {
		return filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public int getFiletype() {
		return filetype;
	}

	public HttpHandler<?> getHandler() {
		return handler;
	}

	public String getId() {
		return id;
	}

	public String getProject() {
		return project;
	}

	public String getProjectName() {
		return projectName;
	}

	public Integer getShareflag() {
		return shareflag;
	}

	public String getSource() {
		return source;
	}

	public String getStorageinfo() {
		return storageinfo;
	}

	public long getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public String getUploadUserid() {
		return uploadUserid;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public String getUuid() {
		return uuid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((filename == null) ? 0 : filename.hashCode());
		result = prime * result + ((uuid == null) ? 0 : uuid.hashCode());
		return result;
	}

	public void setBelongType(int belongType) {
		this.belongType = belongType;
	}

	public void setCurrent(long current) {
		this.current = current;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setDocumentid(String documentid) {
		this.documentid = documentid;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public void setDownloadcounter(String downloadcounter) {
		this.downloadcounter = downloadcounter;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public void setHandler(HttpHandler<?> handler) {
		this.handler = handler;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setShareflag(Integer shareflag) {
		this.shareflag = shareflag;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setStorageinfo(String storageinfo) {
		this.storageinfo = storageinfo;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUploadUserid(String uploadUserid) {
		this.uploadUserid = uploadUserid;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
