/*
 * Lets adapters hand an item to a view through one setData call without knowing the view's class.
 */
package com.norlaro.maintain.repairs.photo.view;

public interface DataBindable<T> {
	void setData(T data);
}
