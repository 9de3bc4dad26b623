/*
 * Holds one group of Spec entries tied to a model id, with its own id and a type string; the
 * params list is stored and returned by reference.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.List;

public class DeceSps implements Serializable {

	private long id;
	private long modelId;
	private String type;
	private List<Spec> params;
	public long getId() {
		return id;
	}
	public long getModelId() {
		return modelId;
	}
	public List<Spec> getParams() {
		return params;
	}
	public String getType() {
		return type;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	public void setModelId(long modelId) {
		this.modelId = modelId;
	}
	public void setParams(List<Spec>  params) {
		this.params = params;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	

}
