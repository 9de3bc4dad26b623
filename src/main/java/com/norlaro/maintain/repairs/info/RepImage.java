package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * Describes one uploaded file record: its id, unique code, extension, size, storage details,
 * uploader, upload time, share flag and download count. Each is a plain field behind accessors
 * that do no validation.
 */
public class RepImage implements Serializable{
	
	//文件下载次数
	private int downloadcounter;
	
	//文件扩展名
	private String extname;
	
	//文件大小
	private long filesize;
	
	//文件ID
	private long id;
	
	//是否分享
	private int shareflag;
	
	//文件存储信息
	private String storageinfo;
	
	//上传者ID
	private long uploadUserid;
	
	//上传时间
	private String uploadtime;
	
	//文件唯一标识码
	private String uuid;

	
	public int getDownloadcounter(){
		return downloadcounter;
	}
	
	public String getExtname(){
		return extname;
	}
	
	public long getFilesize(){
		return filesize;
	}
	
	public long getId(){
		return id;
	}
	
	/**
	 * The share flag is a raw int with no values defined in this class; a new instance holds zero.
	 */
	public int getShareflag(){
		return shareflag;
	}
	
	public String getStorageinfo(){
		return storageinfo;
	}
	
	public long getUploadUserid(){
		return uploadUserid;
	}
	
	/**
	 * The upload time stays a string, so callers must parse it themselves before comparing or
	 * sorting times.
	 */
	public String getUploadtime(){
		return uploadtime;
	}
	
	public String getUuid(){
		return uuid;
	}
	
	public void setDownloadcounter(int downloadcounter){
		this.downloadcounter=downloadcounter;
	}
	
	public void setExtname(String extname){
		this.extname=extname;
	}
	
	public void setFilesize(long filesize){
		this.filesize=filesize;
	}
	
	public void setId(long id){
		this.id=id;
	}
	
	public void setShareflag(int shareflag){
		this.shareflag=shareflag;
	}
	
	public void setStorageinfo(String storageinfo){
		this.storageinfo=storageinfo;
	}
	
	public void setUploadUserid(long uploadUserid){
		this.uploadUserid=uploadUserid;
	}
	
	public void setUploadtime(String uploadtime){
		this.uploadtime=uploadtime;
	}
	
	public void setUuid(String uuid){
		this.uuid=uuid;
	}

	/**
	 * The text starts with ImageBean rather than the class name, so log searches for this type
	 * must use that label; every field is printed.
	 */
	@Override
	public String toString() {
		return "ImageBean [downloadcounter=" + downloadcounter + ", extname="
				+ extname + ", filesize=" + filesize + ", id=" + id
				+ ", shareflag=" + shareflag + ", storageinfo=" + storageinfo
				+ ", uploadUserid=" + uploadUserid + ", uploadtime="
				+ uploadtime + ", uuid=" + uuid + "]";
	}
}
