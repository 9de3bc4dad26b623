/*
 * Holds one photo album for the picker: its name, a stored count and the list of its images.
 * PickPhotoActivity shows these in a list and hands the image list on when an album is tapped.
 */
package com.norlaro.maintain.repairs.photo.image;

import java.util.List;

/**
 * 
 * @Description: 照片框对象
 */
public class ImageBucket extends BaseData
{
	/* 总数 */
	public int count = 0;
	/* 名字 */
	public String bucketName;
	/* 数据集合 */
	public List<ImageItem> imageList;

	public String getBucketName()
	{
		return bucketName;
	}

	public int getCount()
	{
		return count;
	}

	public List<ImageItem> getImageList()
	{
		return imageList;
	}

	public void setBucketName(String bucketName)
	{
		this.bucketName = bucketName;
	}

	/**
	 * count is set on its own, and nothing here keeps it equal to imageList's size.
	 */
	public void setCount(int count)
	{
		this.count = count;
	}

	public void setImageList(List<ImageItem> imageList)
	{
		this.imageList = imageList;
	}

	@Override
	public String toString()
	{
		return "ImageBucket [count=" + count + ", bucketName=" + bucketName + ", imageList=" + imageList + "]";
	}

}
