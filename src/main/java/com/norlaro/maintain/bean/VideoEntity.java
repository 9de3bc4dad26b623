/*
 * Public-field record of one local video with no methods; the int size caps it near 2 GB.
 */
package com.norlaro.maintain.bean;

/**
 * 本机的一个视频（来自媒体库）
 */
public class VideoEntity {
	public int ID;
	public String title;
	public String filePath;
	/** 时长（毫秒） */
	public int duration;
	/** 大小（字节） */
	public int size;
}
