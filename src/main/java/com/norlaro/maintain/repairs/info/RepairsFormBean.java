/*
 * A read-only repair type entry, with a numeric ID and a display name and no setters.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 报修类型（category?type=repair_type 的一项）
 */
public class RepairsFormBean implements Serializable {

	//类型ID
	private long id;

	//类型名称
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
