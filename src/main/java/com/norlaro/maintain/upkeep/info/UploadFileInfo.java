/*
 * Describes one uploaded attachment as a Serializable bean with private fields, plain getters and
 * setters, and a toString for logging. Every numeric field uses a wrapper type (Long or Integer),
 * so an unset value is null rather than zero, and callers must check for null before unboxing. No
 * accessor checks or converts its value, so the object holds whatever a caller or deserializer put
 * into it.
 */
package com.norlaro.maintain.upkeep.info;

import java.io.Serializable;

/**
 * 附件文件信息类
 */
public class UploadFileInfo implements Serializable {
	
	/**
	 * Fixed serialization version; keep it unchanged while old serialized instances must still be
	 * read, and change it only when the layout becomes incompatible.
	 */
	private static final long serialVersionUID = -5030289178367212348L;
	
	/**
	 * Wrapper type, so a record not yet stored can carry null here instead of 0.
	 */
	private Long id;

    private String uuid;

    private String filename;

    private String extname;

    /**
     * Null means the size is unknown; unboxing it into a long would throw a NullPointerException.
     */
    private Long filesize;

    private Long uploadUserid;

    private String uploader;

    /**
     * Upload time is kept as a string; no format is parsed or checked.
     */
    private String uploadtime;

    /**
     * Null-able counter; any increment must handle the unset case first.
     */
    private Long downloadcounter;

    /**
     * Integer wrapper, so null is possible alongside whatever numeric codes callers store.
     */
    private Integer shareflag;

    private String documentid;

    private String storageinfo;

    private String uploaderNick;

    public String getDocumentid() {
        return documentid;
    }

    public Long getDownloadcounter() {
        return downloadcounter;
    }

    public String getExtname() {
        return extname;
    }

    public String getFilename() {
        return filename;
    }

    public Long getFilesize() {
        return filesize;
    }

    public Long getId() {
        return id;
    }

    public Integer getShareflag() {
        return shareflag;
    }

    public String getStorageinfo() {
        return storageinfo;
    }

    public Long getUploadUserid() {
        return uploadUserid;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderNick() {
        return uploaderNick;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public void setDownloadcounter(Long downloadcounter) {
        this.downloadcounter = downloadcounter;
    }

    public void setExtname(String extname) {
        this.extname = extname;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShareflag(Integer shareflag) {
        this.shareflag = shareflag;
    }

    public void setStorageinfo(String storageinfo) {
        this.storageinfo = storageinfo;
    }

    public void setUploadUserid(Long uploadUserid) {
        this.uploadUserid = uploadUserid;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public void setUploaderNick(String uploaderNick) {
        this.uploaderNick = uploaderNick;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

	@Override
	public String toString() {
		// Joins every field in declaration order; a null field prints as the text "null" and does
		// not throw.
		return "UploadFileInfo [id=" + id + ", uuid=" + uuid + ", filename="
				+ filename + ", extname=" + extname + ", filesize=" + filesize
				+ ", uploadUserid=" + uploadUserid + ", uploader=" + uploader
				+ ", uploadtime=" + uploadtime + ", downloadcounter="
				+ downloadcounter + ", shareflag=" + shareflag
				+ ", documentid=" + documentid + ", storageinfo=" + storageinfo
				+ ", uploaderNick=" + uploaderNick + "]";
	}
}
