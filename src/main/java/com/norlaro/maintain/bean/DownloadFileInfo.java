/*
 * Carries the metadata of one downloadable file, every value kept as a string, with plain getters
 * and setters and no checks. FileInfo's copy constructor reads all nine instance fields to build
 * its own record.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

public class DownloadFileInfo implements Serializable {
	private static final long serialVersionUID = -7115126891040952848L;
	private String downloadcounter;
	private String extname;
	private String filename;
	/**
	 * Kept as text here, but FileInfo's constructor parses it with Long.parseLong, so it must hold
	 * a plain decimal integer; null or non-numeric text makes that constructor throw
	 * NumberFormatException.
	 */
	private String filesize;
	private String id;
	private String projectName;
	private String uploadUserid;
	private String uploadtime;
	private String uuid;

	public DownloadFileInfo() {
	}

	public String getDownloadcounter() {
		return downloadcounter;
	}

	public String getExtname() {
		return extname;
	}

	public String getFilename() {
		return filename;
	}

	public String getFilesize() {
		return filesize;
	}

	public String getId() {
		return id;
	}

	public String getProjectName() {
		return projectName;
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

	public void setDownloadcounter(String downloadcounter) {
		this.downloadcounter = downloadcounter;
	}

	public void setExtname(String extname) {
		this.extname = extname;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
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
