/*
 * Read-only version-check result holding only newestUrl, which has no setter.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;

/**
 * 版本检查结果
 */
public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 6668009515253675133L;
	private String newestUrl;

	public String getNewestUrl() {
		return newestUrl;
	}
}
