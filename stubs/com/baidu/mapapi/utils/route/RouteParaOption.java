// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the start and end of a route the Baidu Map app plans.
package com.baidu.mapapi.utils.route;

public class RouteParaOption {

	String startName;
	String endName;

	public RouteParaOption startName(String startName) {
		this.startName = startName;
		return this;
	}

	public RouteParaOption endName(String endName) {
		this.endName = endName;
		return this;
	}
}
