/*
 * Read-only fault entry on a service order, holding code, type name, part and content strings; the
 * class exposes getters only and never assigns its fields.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 服务单中的故障明细
 */
public class FailureDetails implements Serializable {

	//故障代码
	private String code;

	//故障类型
	private String typeName;

	//故障部位
	private String part;

	//故障内容
	private String content;

	public String getCode() {
		return code;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPart() {
		return part;
	}

	public String getContent() {
		return content;
	}
}
