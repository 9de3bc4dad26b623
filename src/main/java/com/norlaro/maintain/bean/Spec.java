/*
 * Serializable type with no fields or methods beyond its serial version.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 设备型号的规格参数
 */
public class Spec implements Serializable {
	private static final long serialVersionUID = 3268225559239923579L;
}
