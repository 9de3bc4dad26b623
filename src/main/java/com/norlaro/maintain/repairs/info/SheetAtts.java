/*
 * A read-only record of one spare part on a service order, holding name, specification, model and
 * brand strings through getters only.
 */
package com.norlaro.maintain.repairs.info;

import java.io.Serializable;

/**
 * @Description: 服务单中使用的配件
 */
public class SheetAtts implements Serializable {

	//配件名称
	private String name;

	//规格
	private String spec;

	//型号
	private String model;

	//品牌
	private String brand;

	public String getName() {
		return name;
	}

	public String getSpec() {
		return spec;
	}

	public String getModel() {
		return model;
	}

	public String getBrand() {
		return brand;
	}
}
