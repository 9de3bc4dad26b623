/*
 * Serializable carrier for feedback text plus a list of type labels. The fields are public and
 * also reachable through getters and setters, and the list accessors are named getType/setType.
 */
package com.norlaro.maintain.bean;

import java.io.Serializable;
import java.util.List;

public class CXRFeedBack implements Serializable{


	private static final long serialVersionUID = 1L;
	
	public String contents;
	public List<String> types;
	
	public String getContents() {
		return contents;
	}
	public List<String> getType() {
		return types;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setType(List<String> types) {
		this.types = types;
	}
	

}
