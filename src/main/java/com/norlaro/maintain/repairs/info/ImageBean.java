/*
 * A mutable picture reference for a repair request. The ID stays null until a caller sets it after
 * upload, and the oldImage flag marks pictures already on the server so they can be told apart
 * from new local ones.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 报修单描述图片：本地路径（或服务器存储路径）及上传后得到的文件ID
 */
public class ImageBean implements Serializable {

	//服务器文件ID，上传成功后才有
	private String id;

	//图片路径
	private String imagePath;

	//是否为服务器上已有的图片（重新发起报修时带入）
	private boolean oldImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isOldImage() {
		return oldImage;
	}

	public void setOldImage(boolean oldImage) {
		this.oldImage = oldImage;
	}
}
