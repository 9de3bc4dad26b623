/*
 * Mutable home-grid tile whose natural order is ascending id, so sorting a list of tiles orders
 * them by id.
 */
package com.norlaro.maintain.bean;

/**
 * 首页功能格子：按id排序（0在线 1日志 2日程 3公告 4保养 5审批 6监控 7站点分布 8报修）
 */
public class JurisdictionInfo implements Comparable<JurisdictionInfo> {
	private int id;
	private String name;
	private int imageId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	/**
	 * Equal ids compare as 0, so tiles sharing an id keep whatever order a stable sort leaves them
	 * in.
	 */
	@Override
	public int compareTo(JurisdictionInfo another) {
		return id < another.id ? -1 : (id == another.id ? 0 : 1);
	}
}
