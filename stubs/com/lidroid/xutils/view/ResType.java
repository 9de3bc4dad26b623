// Stand-in for xUtils 2 (com.lidroid.xutils): the kinds of resource @ResInject loads.
package com.lidroid.xutils.view;

public enum ResType {
	String, Color, StringArray
}
