/*
 * A mutable record of one gallery photo, holding its media-store ID, thumbnail path, full image
 * path and a selection flag that starts false. Its list style comes from the BaseData and
 * StyleHolder chain, and callers fill it in through the setters.
 */
package com.norlaro.maintain.repairs.photo.image;

/**
 * 
 * @Description: 照片对象
 */
public class ImageItem extends BaseData
{
	/* 媒体库中的ID */
	private String imageId;
	/* 缩略图路径 */
	private String thumbnailPath;
	/* 原图路径 */
	private String imagePath;
	/* 是否选中 */
	private boolean isSelected = false;

	public String getImagePath()
	{
		return imagePath;
	}

	public String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setImageId(String imageId)
	{
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setThumbnailPath(String thumbnailPath)
	{
		this.thumbnailPath = thumbnailPath;
	}

}
