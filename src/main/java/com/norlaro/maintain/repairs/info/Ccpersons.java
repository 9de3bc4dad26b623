/*
 * Serializable holder for one person copied on a repair order. It exposes only getters, so its
 * fields are set from outside.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 维修单的抄送人员
 */
public class Ccpersons implements Serializable {

	//用户ID
	private String id;

	//姓名
	private String name;

	//昵称（没有姓名时显示）
	private String nickName;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}
}
